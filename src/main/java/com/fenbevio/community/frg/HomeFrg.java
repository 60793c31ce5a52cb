/*
 * Drives the home screen: a looping banner pager with indicator dots, a grid of four service
 * entries, and a title and apply button showing the selected residential community and its
 * certification state. initData loads the banners and restores the last community from RequDao, or
 * resets the UI when none is stored. It then asks the server for all of the user's communities.
 * The server response, the popup list and RequeryBoradcast all lead into setState, which stores
 * the chosen community, updates requ, type_no, the title and the apply button, and broadcasts
 * ControlFrg.RETRIEVE and MineFrg.VINAME. Grid clicks route by requ and type_no: 0 shows pending
 * review, 1 hides the apply button and 2 offers reapplying.
 */
package com.fenbevio.community.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbevio.community.R;
import com.fenbevio.community.act.JuWeiAct;
import com.fenbevio.community.act.MsgAct;
import com.fenbevio.community.act.ProposalAct;
import com.fenbevio.community.act.RepairAct;
import com.fenbevio.community.act.ResidentialAreasAct;
import com.fenbevio.community.act.WriteAct;
import com.fenbevio.community.act.XunXiAct;
import com.fenbevio.community.act.user.AppCertificationAct;
import com.fenbevio.community.adapter.HomeAdp;
import com.fenbevio.community.adapter.PopupAdp;
import com.fenbevio.community.base.BaseFrg;
import com.fenbevio.community.db.RequDao;
import com.fenbevio.community.entity.BannerEntity;
import com.fenbevio.community.entity.DataBean;
import com.fenbevio.community.entity.ResultArrayBean;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.event.MainEvent;
import com.fenbevio.community.http.ICommUrl;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.community.view.LoopViewPager;
import com.fenbevio.community.view.MyGridView;
import com.fenbevio.tools.utils.MyLogUtils;
import com.fenbevio.tools.utils.MyToastUtils;
import com.fenbevio.tools.utils.ToolsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */
public class HomeFrg extends BaseFrg {
    //小区权限列表
    private List<VillageEntity> villageList = new ArrayList<>();

    @InjectView(R.id.vp_home)
    LoopViewPager vpMain;
    // 轮播小点
    @InjectView(R.id.ll_point)
    LinearLayout ll_point;

    // 功能列表
    @InjectView(R.id.home_mgv)
    MyGridView home_mgv;
    @InjectView(R.id.tv_home_xq)
    TextView tvHomeXq;  //标题
    @InjectView(R.id.rl_apply)
    RelativeLayout rlApply;
    @InjectView(R.id.tv_apply)
    TextView tvApply;  //小区审核状态
    //小区认证状态，type_no=2时需要重新申请认证
    private int type_no;

    //当前选中的小区
    private VillageEntity requ;

    /**
     * Created and registered in onStart at most once per fragment instance, and unregistered in
     * onDestroy.
     */
    private RequeryBoradcast requeryBoradcast;
    /**
     * Action the receiver filters on; a broadcast with it either carries a "village" extra to
     * select directly or triggers a fresh server query.
     */
    public static final String REQUARY = "requary";
    //展示小区列表
    private PopupWindow popupWindow;
    private ListView lvPopup;
    private TextView tvAddVillage;
    /**
     * Built together with the popup, so it stays null until the title is first tapped; list
     * refreshes check for that before notifying.
     */
    private PopupAdp popupAdp;
    /**
     * Read once in initData and reused by the receiver when it re-queries the community list.
     */
    private String userId;  //当前用户id，用于查询小区状态

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.frg_home, null);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取轮播数据
        getBannerList();
        //获取本地存储状态
        requ = RequDao.findRequ();
        // A stored community is shown at once from local data, before the server answers; the
        // query below may then replace it.
        if (requ != null) {
            setState(requ);
            // The comparison is on the string, so only a stored typeNo of "1" posts MainEvent;
            // null or other values post nothing.
            if ("1".equals(requ.getTypeNo())) {
                EventBus.getDefault().post(new MainEvent());
            }
        }else {   //本地没有存储状态
            getInitState();
        }

        //查询当前登录用户所有小区
        userId = SpUtils.getUserId(getActivity().getApplicationContext());
        // Without a saved user id the server is never asked, and the screen keeps the locally
        // stored state.
        if (!TextUtils.isEmpty(userId)){
            getQuartersState(userId);
        }

        int width = ToolsUtils.getScreenWidth(getActivity());
        // Each column gets half the screen width, e.g. a 1080 px screen gives 540 px columns.
        home_mgv.setColumnWidth(width / 2);
        home_mgv.setAdapter(new HomeAdp(mActivity));
        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Marks the dot at the selected position as focused and every other dot as normal;
                // nothing happens while no dots exist, such as before the banner response arrives.
                if (views.size() != 0 && views.get(position) != null) {
                    for (int i = 0; i < views.size(); i++) {
                        if (i == position) {
                            views.get(i).setBackgroundResource(
                                    R.mipmap.point_focus);
                        } else {
                            views.get(i).setBackgroundResource(
                                    R.mipmap.point_normal);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        home_mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions are 0 messages, 1 repair, 2 neighborhood committee and 3
                // complaint. Every entry goes to ResidentialAreasAct when no community is selected
                // or when type_no is 2.
                switch (position) {
                    //进入信息页面
                    case 0:
                        MyLogUtils.info("gridview点击：" + "讯息"+type_no);
                        if (requ!=null){
                            // Messages open in every state except 2, including while review is
                            // pending (0).
                            if (type_no!=2){
                                openActivity(XunXiAct.class);
                            }else if (type_no==2){
                                openActivity(ResidentialAreasAct.class);
                            }
                        }else {
                            openActivity(ResidentialAreasAct.class);
                        }
                        break;
                    //进入报修页面
                    case 1:
                        MyLogUtils.info("gridview点击：" + "报修"+type_no);
                        if (requ!=null){
                            // Repair and complaint split by state: 0 opens WriteAct, 1 opens the
                            // feature page and 2 opens community picking; any other value opens
                            // nothing.
                            if (type_no==0){
                                openActivity(WriteAct.class);
                            }else if (type_no==1){
                                openActivity(RepairAct.class);
                            }else if (type_no==2){
                                openActivity(ResidentialAreasAct.class);
                            }
                        }else {
                            openActivity(ResidentialAreasAct.class);
                        }
                        break;
                    //进入居委页面
                    case 2:
                        MyLogUtils.info("gridview点击：" + "居委"+type_no);
                        if (requ!=null){
                            // Follows the same rule as messages: any state but 2 opens the page.
                            if (type_no!=2){
                                openActivity(JuWeiAct.class);
                            }else if (type_no==2){
                                openActivity(ResidentialAreasAct.class);
                            }
                        }else {
                            openActivity(ResidentialAreasAct.class);
                        }
                        break;
                    //进入投诉页面
                    case 3:
                        MyLogUtils.info("gridview点击：" + "投诉"+type_no);
                        if (requ!=null){
                            if (type_no==0){
                                openActivity(WriteAct.class);
                            }else if (type_no==1){
                                openActivity(ProposalAct.class);
                            }else if (type_no==2){
                                openActivity(ResidentialAreasAct.class);
                            }
                        }else {
                            openActivity(ResidentialAreasAct.class);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }
    //本地没有存储状态
    private void getInitState() {
        //重置认证按钮和标题，清空当前小区
        getContext().sendBroadcast(new Intent(ControlFrg.RETRIEVE));
        // Restores the unselected look and sends the same RETRIEVE broadcast that setState sends,
        // so receivers of that action also hear about the reset.
        tvApply.setText("申请认证");
        tvHomeXq.setText("请选择小区");
        rlApply.setEnabled(true);
        // type_no is left as it was, but with requ null the grid sends every entry to
        // ResidentialAreasAct anyway.
        requ = null;
    }

    private void getQuartersState(String userId) {

        // Asynchronous; the callbacks can run after the fragment has lost its activity.
        RequestManager.getCommManager().getQuartersState(userId,new ResultCallback<ResultBean<ResultArrayBean<VillageEntity>>>() {
                    @Override
                    public void onError(int status, String errorMsg) {
                        MyToastUtils.showShortToast(getContext(), errorMsg);
                    }

                    @Override
                    public void onResponse(ResultBean<ResultArrayBean<VillageEntity>> response) {
                        // The fragment may have left its activity while the request was on its way.
                        if (getActivity() == null) {
                            return;
                        }
                        ResultArrayBean<VillageEntity> resultArrayBean = response.getData();
                        if (resultArrayBean != null) {
                            // Replaces the list reference; an existing popup adapter gets the new
                            // list only through notifyDataChange below.
                            villageList = resultArrayBean.getRows();
                            if (villageList != null&& villageList.size()!=0) {
                                //没有保存的小区id时默认选第一个小区
                                if (TextUtils.isEmpty(SpUtils.getRequId(getActivity()))){
                                    // With no saved community id, the first row becomes the
                                    // selection, e.g. rows [A, B] select A.
                                    setState(villageList.get(0));
                                }else {
                                    //选中与已保存小区id相同的小区
                                    for (int i = 0; i < villageList.size(); i++) {
                                        // Each match calls setState and the loop does not break,
                                        // so duplicate ids leave the last match selected; no match
                                        // leaves the current selection unchanged.
                                        if (villageList.get(i).getRequId().equals(SpUtils.getRequId(getActivity()))){
                                            setState(villageList.get(i));
                                        }
                                    }
                                }
                                if (popupAdp!=null){
                                    popupAdp.notifyDataChange(villageList);
                                }

                                // type_no is resynced from requ, which setState reloads from
                                // RequDao; if no row matched, requ keeps its earlier value.
                                String typeNo = requ != null ? requ.getTypeNo() : null;
                                if (!TextUtils.isEmpty(typeNo)) {
                                    type_no = Integer.valueOf(typeNo);
                                }
                                MyLogUtils.info("小区状态列表下的type_no="+type_no);
                            } else {
                                // A null or empty row list clears the selection, notifies through
                                // VINAME and empties the popup list; a null data object changes
                                // nothing.
                                getInitState();
                                getActivity().sendBroadcast(new Intent(MineFrg.VINAME));
                                //避免之前有小区，重新查询时没有小区显示之前的小区无法进入
                                if (popupAdp!=null){
                                    popupAdp.notifyDataChange(new ArrayList<VillageEntity>());
                            }
                        }
                    }
                }
        });
    }

    /**
     * The ids here are the three click bindings: the title opens the popup and rl_home_msg opens
     * the messages page.
     */
    @OnClick({R.id.tv_home_xq,R.id.rl_apply,R.id.rl_home_msg})
    void OnClick(View v){
        switch (v.getId()) {
            case R.id.tv_home_xq: //小区列表展示
                //变暗
                showPopupWindow(tvHomeXq);
                break;
            case R.id.rl_home_msg: //信息
                openActivity(MsgAct.class);
                break;
            case R.id.rl_apply:    //进入认证页面，未选择小区则进入选择小区页面
                // The selected community is passed as a Parcelable under "quarter"; without one,
                // the user is sent to pick a community first.
                if (requ!=null){
                    Bundle bd = new Bundle();
                    bd.putParcelable("quarter",requ);
                    openActivity(AppCertificationAct.class,bd);
                }else {
                    openActivity(ResidentialAreasAct.class);
                    MyToastUtils.showShortToast(getContext(),"请先选择小区");
                }
                break;
        }

    }

    //显示小区列表弹窗
    private void showPopupWindow(View parent) {
        // The popup, its list and adapter are built on the first tap and then reused; the starting
        // 320 height is replaced on every show by WRAP_CONTENT.
        if (popupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(R.layout.layout_popup, null);
            lvPopup = (ListView) view.findViewById(R.id.lv_popup);
            tvAddVillage = (TextView) view.findViewById(R.id.tv_addVillage);
            popupAdp = new PopupAdp(getActivity(),villageList);
            lvPopup.setAdapter(popupAdp);
            popupWindow = new PopupWindow(view, 260, 320);
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the popup or the back key
        // close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // The background drawable is set because older platform versions need a non-null
        // background for outside-touch dismissal to work.
        ColorDrawable dw = new ColorDrawable(0x0B000000);
        popupWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 70% opacity while the popup is open; onDismiss
        // restores it to full opacity.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        //popupWindow水平下拉时偏移量
        popupWindow.showAsDropDown(parent,-30,0);
        // These listeners are reassigned on every show and replace the previous ones; the popup
        // itself is shown 30 px to the left of the title's left edge.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        tvAddVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                openActivity(ResidentialAreasAct.class);
            }
        });

        lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selects the entity at the tapped position in villageList and closes the popup,
                // which also restores window brightness.
                setState(villageList.get(position));
                popupWindow.dismiss();
            }
        });
    }

    //根据小区信息更新标题和认证状态，并保存当前小区
    private void setState(VillageEntity villageEntity) {
        // An empty name or id leaves the previous title or saved id in place.
        String quartersName = villageEntity.getQuartersName();
        if (!TextUtils.isEmpty(quartersName)){
            tvHomeXq.setText(quartersName);
        }
        String requId = villageEntity.getRequId();
        if (!TextUtils.isEmpty(requId)){
            SpUtils.setRequId(getActivity().getApplicationContext(),requId);
        }
        // Stores the entity and reads it back, so requ is the stored copy, the same one initData
        // restores on the next start.
        RequDao.saveRequ(villageEntity);
        requ = RequDao.findRequ();
        getContext().sendBroadcast(new Intent(ControlFrg.RETRIEVE));
        String typeNo = villageEntity.getTypeNo();
        // An empty typeNo leaves type_no and the apply button unchanged; a non-numeric one makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(typeNo)){
            type_no = Integer.valueOf(typeNo);
            MyLogUtils.info("typeNo:"+Integer.valueOf(typeNo));
            // State 0 shows a visible but disabled button with the pending text, 1 hides it, and 2
            // enables it with the reapply text; any other value leaves the button unchanged.
            if (type_no==0){
                tvApply.setText("审批中，请耐心等待");
                rlApply.setVisibility(View.VISIBLE);
                rlApply.setEnabled(false);
            }else if (type_no==1){
                rlApply.setVisibility(View.GONE);
                rlApply.setEnabled(false);
            }else if (type_no==2){
                tvApply.setText("重新申请");
                rlApply.setVisibility(View.VISIBLE);
                rlApply.setEnabled(true);
            }
        }
        // VINAME is sent after every selection, whether or not typeNo was present.
        getActivity().sendBroadcast(new Intent(MineFrg.VINAME));
    }

    // 定义轮播图片所需要的数据

    private List<View> views = new ArrayList<View>();
    /**
     * Shows a loading stub while an image is fetched and an error image for an empty URI or a
     * failed load; images are cached in memory and on disc.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.img_loading) // 加载中显示的图片
            .showImageForEmptyUri(R.mipmap.img_loading_error).showImageOnFail(R.mipmap.img_loading_error).cacheInMemory(true) // 缓存在内存中
            .cacheOnDisc(true) // 缓存在sd卡中
            .build();

    /**
     * 添加广告小点
     */
    private LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(15, 15);

    /**
     * 轮播圆点
     */
    private void initPoint(List<BannerEntity> images) {
        // Rebuilds the dots from scratch, so a repeated banner response does not add a second set.
        views.clear();
        ll_point.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View view = new View(getContext());
            // One LayoutParams object is shared by every dot: 15x15 px with a left margin of 5 dp
            // converted to px, rewritten on each pass.
            paramsL.setMargins(ToolsUtils.dip2px(getContext(), 5), 0, 0, 0);
            view.setLayoutParams(paramsL);
            // Three banners give three dots, with the first one focused to match
            // setCurrentItem(0).
            if (i == 0) {
                view.setBackgroundResource(R.mipmap.point_focus);
            } else {
                view.setBackgroundResource(R.mipmap.point_normal);
            }
            views.add(view);
            ll_point.addView(view);
        }
    }

    private void getBannerList() {
        // Errors are ignored, so the banner area simply stays empty.
        RequestManager.getCommManager().getBannerList(new ResultCallback<ResultBean<DataBean<BannerEntity>>>() {
            @Override
            public void onError(int status, String errorMsg) {

            }

            @Override
            public void onResponse(ResultBean<DataBean<BannerEntity>> response) {
                DataBean<BannerEntity> dataBean = response.getData();
                // Null data leaves the pager without an adapter and without dots.
                if (dataBean != null) {
                    final List<BannerEntity> images = dataBean.getRows();
                    // Auto play is turned on with a cycle time of 5000, as given to LoopViewPager.
                    vpMain.setAuto(true); // 如果需要自动播放就设置为true
                    vpMain.setCyclesTime(5000L); // 自动播放的时间设置
                    vpMain.setAdapter(new MyPageAdapter(images));
                    vpMain.setCurrentItem(0); // 设置初始页面
                    initPoint(images); // 初始化小广告点(数量根据图片设置)
                }
            }
        });
    }

    /**
     * 广告数据的适配器
     *
     */
    private class MyPageAdapter extends PagerAdapter {

        /**
         * Keeps the list reference passed in by getBannerList.
         */
        private List<BannerEntity> images;

        public MyPageAdapter(List<BannerEntity> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // The page count equals the number of banner entries.
            return images.size();
        }

        /**
         * Removes the same page view that instantiateItem added and returned.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * instantiateItem当图片显示的负责方法
         *
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(getContext(), R.layout.home_vp_item, null);
            ImageView iv_iamge = (ImageView) view.findViewById(R.id.iv_image);
            iv_iamge.setScaleType(ImageView.ScaleType.FIT_XY); // 设置图片的缩放填充方式

            // 加载网络图片
            if (images.size() > 0) {
                // Each page loads BASE_IMAGE_URL followed by its entry's path; the size check
                // skips loading when the list is empty.
                ImageLoader.getInstance().displayImage(ICommUrl.BASE_IMAGE_URL + images.get(position).getPath(), iv_iamge, options);
            }

            ((ViewPager) container).addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The page view serves as its own key, which isViewFromObject compares by identity.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again; the null check keeps the
        // receiver to a single registration.
        if (requeryBoradcast == null){
            requeryBoradcast = new RequeryBoradcast();
            getContext().registerReceiver(requeryBoradcast,new IntentFilter(REQUARY));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onStart when the fragment is destroyed.
        if (requeryBoradcast != null){
            getContext().unregisterReceiver(requeryBoradcast);
        }
    }

    private class RequeryBoradcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "village" extra selects that community directly; without it, the community list is
            // fetched again.
            VillageEntity ve = intent.getParcelableExtra("village");
            if (ve!=null){
                setState(ve);
            }else {
                getQuartersState(userId);
                // A "type_no" extra is applied immediately, ahead of the asynchronous response,
                // which may overwrite it when it resyncs from requ.
                String typeNo = intent.getStringExtra("type_no");
                if (typeNo!=null){
                    type_no = Integer.valueOf(typeNo);
                }
            }
        }
    }
}
