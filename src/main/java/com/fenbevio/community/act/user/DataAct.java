/*
 * Shows the signed-in user's profile and lets them change their avatar. init fills name, phone,
 * avatar and village from UserDao and RequDao, then fetches the user's bound buildings for the
 * stored village and lists them. Tapping the avatar row offers the camera or the gallery; both
 * routes pass through ClipActivity via onActivityResult, and the cropped file is uploaded by
 * toLoadImage. A successful upload shows the new avatar, stores its path in the local user record
 * and broadcasts it under MineFrg.VINAME.
 */
package com.fenbevio.community.act.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbevio.community.R;
import com.fenbevio.community.act.ClipActivity;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.db.RequDao;
import com.fenbevio.community.db.UserDao;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.User;
import com.fenbevio.community.entity.UserInfo;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.frg.MineFrg;
import com.fenbevio.community.http.ICommUrl;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.community.view.MySelfSheetDialog;
import com.fenbevio.tools.utils.MyBitmapUtils;
import com.fenbevio.tools.utils.MyToastUtils;
import com.fenbevio.tools.view.CircleImageView;
import com.leaf.library.widget.MyListView;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详细资料
 */
public class DataAct extends BaseAct {
    /**
     * 使用相机拍照
     */
    public static final int PHOTOTAKE = 1;

    /**
     * 从相册获取图片
     */
    public static final int PHOTOZOOM = 0;

    /**
     * 图片裁剪
     */
    public static final int IMAGE_COMPLETE = 2;

    /**
     * 相机拍照临时保存路径
     */
    private String photoSavePath;

    /**
     * 相机拍照的名字
     */
    private String photoSaveName;

    /**
     * 相机拍照输出的图片地址
     */
    Uri imageUri = null;
    @InjectView(R.id.iv_hearIcon)
    CircleImageView ivHearIcon;
    @InjectView(R.id.tv_userName)
    TextView tvUserName;
    @InjectView(R.id.tv_phoneNo)
    TextView tvPhoneNo;
    @InjectView(R.id.tv_villageName)
    TextView tvVillageName;
    @InjectView(R.id.tv_buildingNo)
    TextView tvBuildingNo;
    /**
     * One option set for every avatar load: the ava image shows while loading, for an empty URL
     * and on failure; results are cached in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.mipmap.ava)
            .showImageForEmptyUri(R.mipmap.ava)
            .showImageOnFail(R.mipmap.ava)
            .cacheInMemory(true)
            .cacheOnDisc(true).build();
    /**
     * These four are filled from the local user record in init and stay null when none is stored.
     */
    private String nickName;
    private UserInfo userInfo;
    private VillageEntity villageEntity;
    private String phone;
    private String icon;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_data);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("个人资料");
        userInfo = UserDao.getUser();
        if (userInfo != null) {
            nickName = userInfo.getNickName();
            phone = userInfo.getUsername();
            icon = userInfo.getIcon();
        }
        // The camera's output file outlives this screen, which may be recreated while the camera is open.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        if (!TextUtils.isEmpty(nickName))
            tvUserName.setText(nickName);
        if (!TextUtils.isEmpty(phone))
            tvPhoneNo.setText(phone);
        // Runs even without a stored user; the ava placeholder covers a missing or failed icon.
        ImageLoader.getInstance().displayImage(ICommUrl.BASE_IMAGE_URL + icon, ivHearIcon, options);
        villageEntity = RequDao.findRequ();
        if (villageEntity != null && !TextUtils.isEmpty(villageEntity.getQuartersName()))
            tvVillageName.setText(villageEntity.getQuartersName());
        /** 查询所有绑定的楼号*/
        String userId = SpUtils.getUserId(getApplicationContext());
        String requId = SpUtils.getRequId(getApplicationContext());
        // Buildings are fetched only when both ids are stored; otherwise the list gets no adapter.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(requId)) {
            findUserInfo(userId, requId);
        }
        // Camera shots are written here, so the directory is created before any shot is taken.
        photoSavePath = Environment.getExternalStorageDirectory().getPath() + "/ClipHeadPhoto/cache/";
        File tempFile = new File(photoSavePath);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
    }

    @InjectView(R.id.mlv)
    MyListView mlv;

    /**
     * Errors are ignored, and an empty result leaves the list without an adapter.
     */
    private void findUserInfo(String userId, String requId) {
        RequestManager.getUserManager().findUserInfo(userId, requId, new ResultCallback<ResultBean<List<User>>>() {
            @Override
            public void onError(int status, String errorMsg) {

            }

            @Override
            public void onResponse(ResultBean<List<User>> response) {
                List<User> users = response.getData();
                if (users.size() > 0) {
                    mlv.setAdapter(new MyAdapter(users));
                }
            }
        });
    }

    /**
     * Only the avatar row is bound to this handler, through the injector's debounced listener.
     */
    @OnClick({R.id.rl_headIcon})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.rl_headIcon:
                MySelfSheetDialog dialog = new MySelfSheetDialog(this);
                dialog.builder().addSheetItem("拍照", MySelfSheetDialog.SheetItemColor.Blue, new MySelfSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // 判断存储卡是否可以用，可用进行存储
                        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                            // A millisecond timestamp gives each shot its own file name.
                            photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
                            Intent openCameraIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // 下面这句指定调用相机拍照后的照片存储的路径
                            imageUri = Uri.fromFile(new File(photoSavePath, photoSaveName));
                            openCameraIntent.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    imageUri);

                            startActivityForResult(openCameraIntent, PHOTOTAKE);
                        } else {
                            MyToastUtils.showShortToast(DataAct.this, "存储卡不存在");
                        }
                    }
                }).addSheetItem("从相册获取", MySelfSheetDialog.SheetItemColor.Blue, new MySelfSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The picked image comes back as the result Intent's data URI under
                        // PHOTOZOOM.
                        Intent openAlbumIntent = new Intent(
                                Intent.ACTION_GET_CONTENT);
                        openAlbumIntent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(openAlbumIntent, PHOTOZOOM);
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 如果是直接从相册获取
            case PHOTOZOOM:
                // The picked image is decoded, scaled to fit 400x400 keeping its proportions, and
                // saved as user_head.png; ClipActivity gets that same name under the external
                // storage root.
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    Bitmap bitmap = MyBitmapUtils.decodeUriAsBitmap(this, uri);
                    Bitmap zoomImgKeepWH = MyBitmapUtils.zoomImgKeepWH(bitmap, 400, 400, true);
                    MyBitmapUtils.saveBitmap(zoomImgKeepWH, "user_head.png");
                    Intent intent = new Intent(this, ClipActivity.class);
                    intent.putExtra("path", Environment.getExternalStorageDirectory() + "/user_head.png");
                    startActivityForResult(intent, IMAGE_COMPLETE);
                } else {
                    // Returning here also skips the super call at the end of the method.
                    return;
                }
                break;
            // Uses the file URI fixed when the camera was launched, not the result Intent. A
            // cancelled camera leaves no picture to crop.
            case PHOTOTAKE:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(this, ClipActivity.class);
                    intent.putExtra("path", imageUri.getPath());
                    startActivityForResult(intent, IMAGE_COMPLETE);
                }

                break;
            case IMAGE_COMPLETE:
                // ClipActivity returns the cropped file path in the "path" extra; with no data
                // nothing is uploaded.
                if (data != null) {
                    temppath = data.getStringExtra("path");
                    toLoadImage(temppath);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String temppath;

    /**
     * Saves the camera file URI so the restore in init lets PHOTOTAKE find the shot after the
     * screen is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * 调用接口更新头像
     */
    private void toLoadImage(String path) {
        // The image is sent as the multipart part named "file"; para adds no other fields.
        Map<String, FileBody> filemap = new HashMap<>();
        File file = new File(path);
        FileBody fileBody = new FileBody(file);
        filemap.put("file", fileBody);
        Map<String, String> para = new HashMap<>();
        RequestManager.getUserManager().uploadIcon(para, filemap, new ResultCallback<ResultBean<UserInfo>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(DataAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<UserInfo> response) {
                String iconFilePath = response.getData().getIconFilePath();
                ImageLoader.getInstance().displayImage(ICommUrl.BASE_IMAGE_URL + iconFilePath, ivHearIcon, options);
                // The local record, and so the next init, gets the new icon only when a user was
                // loaded.
                if (userInfo != null) {
                    userInfo.setIcon(iconFilePath);
                    UserDao.updateUser(userInfo);
                }

                // Receivers of MineFrg.VINAME get icon=true and the new path as icon_url.
                Intent intent = new Intent(MineFrg.VINAME);
                intent.putExtra("icon", true);
                intent.putExtra("icon_url", iconFilePath);
                sendBroadcast(intent);
            }
        });
    }

    /**
     * Lists the buildings returned by findUserInfo, one row per User.
     */
    private class MyAdapter extends BaseAdapter {
        private List<User> list;

        public MyAdapter(List<User> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every position; convertView is not reused.
            View view = View.inflate(DataAct.this, R.layout.mylv_item, null);
            TextView tvBuildingNo = (TextView) view.findViewById(R.id.tv_buildingNo);
            TextView tvJutilouhao = (TextView) view.findViewById(R.id.tv_jutilouhao);

            // An empty message leaves the row's layout text unchanged.
            if (!TextUtils.isEmpty(list.get(position).getXiaoquMsg())) {
                tvBuildingNo.setText(list.get(position).getXiaoquMsg());
            }
            // The tv_jutilouhao label stays visible only on the first row, so it shows once for
            // the whole list.
            if (position > 0) {
                tvJutilouhao.setVisibility(View.GONE);
            }
            return view;
        }
    }

}
