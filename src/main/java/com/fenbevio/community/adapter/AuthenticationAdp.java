/*
 * Lists certification records for a ListView in one of two modes chosen by flag. In mode -1,
 * undecided records get approve and refuse buttons and decided ones get a status label; in mode 0,
 * decided records get a delete button. Taps send approval or deletion requests through the user
 * request manager. On success the adapter only calls the registered UpdateAuth listener, and new
 * data reaches the rows only when the host hands it back through notifyChange. The typeNo codes
 * are "0" undecided, "1" approved and "2" refused.
 */
package com.fenbevio.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevio.community.R;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.UserRelationshipEntity;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.tools.utils.MyToastUtils;

import java.util.List;

public class AuthenticationAdp extends BaseAdapter {
    private Context context;
    private List<UserRelationshipEntity> list;
    private final LayoutInflater inflater;
    /**
     * Mode -1 shows the approve/refuse controls or a status label, and mode 0 shows the delete
     * control; any other value changes no visibility.
     */
    private int flag;
    private int curPos;

    public AuthenticationAdp(Context context, int flag, List<UserRelationshipEntity> list) {
        this.context = context;
        this.flag = flag;
        this.list = list;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Replaces mode and data together and redraws; a null list is accepted because getCount then
     * reports zero rows.
     */
    public void notifyChange(int flag, List<UserRelationshipEntity> list) {
        this.flag = flag;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the record, so code that needs the record must index the
        // list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: the holder is built once per inflated view and kept as its tag, so
        // every bind must set each text and visibility it relies on, or a reused row keeps the
        // previous record's state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lv_authentication_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.ll_confirmRefuse = (LinearLayout) convertView.findViewById(R.id.ll_confirmRefuse);
            holder.btnOk = (TextView) convertView.findViewById(R.id.btnOk);
            holder.btnNo = (TextView) convertView.findViewById(R.id.btnNo);
            holder.tv_authenticated = (TextView) convertView.findViewById(R.id.tv_authenticated);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Null or empty values are shown as blank text rather than left over from an earlier row.
        if (!TextUtils.isEmpty(list.get(position).getUserName())) {
            holder.phone.setText(list.get(position).getUserName());
        } else {
            holder.phone.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).getQuartersName())) {
            holder.name.setText(list.get(position).getQuartersName());
        } else {
            holder.name.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).getLouHao())) {
            holder.location.setText(list.get(position).getLouHao());
        } else {
            holder.location.setText("");
        }
        switch (flag) {
            case -1:
                holder.tv_delete.setVisibility(View.GONE);
                // Mode -1 calls equals on typeNo, so records shown here need a non-null typeNo; a
                // value other than "0", "1" or "2" leaves both views as the recycled row had them.
                if (list.get(position).getTypeNo().equals("1")) {
                    holder.ll_confirmRefuse.setVisibility(View.GONE);
                    holder.tv_authenticated.setVisibility(View.VISIBLE);
                    holder.tv_authenticated.setText("已认证");
                } else if (list.get(position).getTypeNo().equals("0")) {
                    holder.ll_confirmRefuse.setVisibility(View.VISIBLE);
                    holder.tv_authenticated.setVisibility(View.GONE);
                } else if (list.get(position).getTypeNo().equals("2")) {
                    holder.ll_confirmRefuse.setVisibility(View.GONE);
                    holder.tv_authenticated.setVisibility(View.VISIBLE);
                    holder.tv_authenticated.setText("已拒绝");
                }
                break;
            case 0:
                // Comparing with the literal first tolerates a null typeNo, which then hides the
                // delete control.
                if ("1".equals(list.get(position).getTypeNo()) || "2".equals(list.get(position).getTypeNo())) {
                    holder.tv_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_delete.setVisibility(View.GONE);
                }
                holder.ll_confirmRefuse.setVisibility(View.GONE);
                holder.tv_authenticated.setVisibility(View.GONE);
                break;
        }

        // Listeners are set again on every bind so each one captures this call's final position;
        // setOnClickListener replaces a recycled row's old listener rather than adding another.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the mode 0 visibility rule so that no delete request is ever sent for an
                // undecided record, whatever the current mode; in that case a toast is shown
                // instead.
                if (list.get(position).getTypeNo().equals("1") || list.get(position).getTypeNo().equals("2")) {
                    curPos = position;
                    deleteCertification(list.get(position).getId());
                } else {
                    MyToastUtils.showShortToast(context, "该条记录还未审批，不能删除");
                }
            }
        });


        holder.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkState values "1" and "2" match the typeNo codes for approved and
                // refused; e.g. refusing an undecided record sends "2", and after the host
                // reloads, that row shows the refused label.
                certificationApproval(list.get(position).getId(), "1");
            }
        });

        holder.btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPos = position;

                certificationApproval(list.get(position).getId(), "2");
            }
        });

        return convertView;
    }

    //    删除申请
    private void deleteCertification(String certificationId) {
        // The response body is not inspected; reaching onResponse alone counts as success.
        RequestManager.getUserManager().deleteCertification(certificationId, new ResultCallback<ResultBean<String>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(context, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<String> response) {
                // Without a registered listener, a successful delete leaves the row on screen,
                // because the adapter never edits its own list.
                if (uAuth != null) {
                    uAuth.updateAuth();
                }


            }
        });
    }

    //业主审批
    private void certificationApproval(String certificationId, String checkState) {
        // As with deletion, success only triggers the listener, and errors surface as a toast with
        // the callback's message.
        RequestManager.getUserManager().certificationApproval(certificationId, checkState, new ResultCallback<ResultBean<String>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(context, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<String> response) {
                //刷新
                if (uAuth != null) {
                    uAuth.updateAuth();
                }
            }
        });
    }

    class ViewHolder {
        private TextView phone, name, location, tv_delete;
        private LinearLayout ll_confirmRefuse;
        private TextView btnOk, btnNo, tv_authenticated;
    }


    /**
     * Optional; while it is null, successful requests cause no refresh.
     */
    private UpdateAuth uAuth;

    public interface UpdateAuth {
        void updateAuth();
    }

    public UpdateAuth getuAuth() {
        return uAuth;
    }

    public void setuAuth(UpdateAuth uAuth) {
        this.uAuth = uAuth;
    }

}
