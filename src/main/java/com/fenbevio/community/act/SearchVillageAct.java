/*
 * Searches communities by name as the user types. Each non-empty text change sends getQuartersList
 * with the current text, and an answer is shown only if that text still matches the field. Picking
 * a result marks it in the adapter, passes the community to AppCertificationAct and closes this
 * screen.
 */
package com.fenbevio.community.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.InjectView;

import com.fenbevio.community.R;
import com.fenbevio.community.act.user.AppCertificationAct;
import com.fenbevio.community.adapter.SearchResultAdp;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.DataBean;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.tools.base.BaseRecyclerAdapter;
import com.fenbevio.tools.utils.MyToastUtils;

import java.util.List;

/**
 * 搜索小区
 */
public class SearchVillageAct extends BaseAct {

    @InjectView(R.id.lv_searchResult)
    ListView lvSearchResult;
    @InjectView(R.id.et_search)
    EditText etSearch;

    private List<VillageEntity> villageList;
    private BaseRecyclerAdapter<VillageEntity> villageAdapter;
    /**
     * -1 means no row picked yet, so the first click always marks its row.
     */
    private int checkedIndex = -1;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_searchvillage);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The watcher is attached once here and drives every search.
        EtSearchListener();
    }

    //******************监听*******************
    private void EtSearchListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text sends no request, so clearing the field leaves the last results on
                // screen.
                if (!TextUtils.isEmpty(s.toString())) {
                    getQuartersList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    getQuartersList(s.toString());
                }
            }
        });
    }

    /**
     * 返回
     */
    @Override
    public void goback(View view) {
        // Back closes the search without picking a community.
        finish();
    }

    //******************获取小区数据******************
    private void getQuartersList(final String content) {
        // content is captured so the callback can compare it with the field when the answer
        // arrives.
        RequestManager.getCommManager().getQuartersList(content,
                new ResultCallback<ResultBean<DataBean<VillageEntity>>>() {
                    @Override
                    public void onError(int status, String errorMsg) {
                        // On error only a toast shows; the previous results stay in the list.
                        MyToastUtils.showShortToast(SearchVillageAct.this, errorMsg);
                    }

                    @Override
                    public void onResponse(ResultBean<DataBean<VillageEntity>> response) {
                        // The answer to an older text, arriving late, is dropped.
                        if (!content.equals(etSearch.getText().toString())) {
                            return;
                        }
                        // villageList changes only for the answer to the current text, so it
                        // matches the rows the adapter shows.
                        villageList = response.getData().getRows();
                        final SearchResultAdp resultAdp = new SearchResultAdp(SearchVillageAct.this, villageList);
                        lvSearchResult.setAdapter(resultAdp);
                        // Single choice mode lets the adapter show one marked row at a time.
                        lvSearchResult.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        resultAdp.notifyDataSetChanged();
                        lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Only a different row updates the marked row; checkedIndex then
                                // records the click.
                                if (position != checkedIndex) {
                                    resultAdp.setCurrentId(position);
                                    resultAdp.notifyDataSetChanged();
                                }
                                checkedIndex = position;
                                Bundle bundle = new Bundle();
                                // position indexes villageList directly, the same list this
                                // adapter was built from.
                                bundle.putParcelable("quarter", villageList.get(position));
                                openActivity(AppCertificationAct.class, bundle);
                                finish();
                            }
                        });
                    }
                });
    }
}
