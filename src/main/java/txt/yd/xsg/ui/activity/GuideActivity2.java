/*
 * Shows three 3-column grids of fixed interest tags (male, female, publishing), each with its own
 * GuideTagAdapter. Tapped tag names are collected in one shared selectedTags list, capped at five
 * across all grids. initView builds the beans and adapters, and initListeners attaches a click
 * handler to each adapter. Each handler flips the bean's checked flag, adds or removes its name,
 * logs a "Guide_page_2" event when a tag is selected, and redraws its grid. The next button hands
 * the list to GuideActivity3.
 */
package txt.yd.xsg.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import txt.yd.xsg.App;
import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.GuideTagBean;
import txt.yd.xsg.ui.adapter.GuideTagAdapter;
import txt.yd.xsg.ui.base.BaseActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.ToastUtils;

public class GuideActivity2 extends BaseActivity{
    private AppConfig2 prefs;
    @BindView(R.id.guide2_man)
    RecyclerView manLikes;
    @BindView(R.id.guide2_woman)
    RecyclerView womanLikes;
    @BindView(R.id.guide2_publish)
    RecyclerView publishTags;
    @BindView(R.id.guide2_tonext)
    TextView toNext;

    /**
     * Tag names from all three grids; remove drops the first equal string, and the names in the
     * three arrays are all distinct, so removing one never affects another grid.
     */
    private ArrayList<String> selectedTags;
    private List<GuideTagBean> manTags;
    private List<GuideTagBean> womanTags;
    private List<GuideTagBean> publishTagList;

    private GuideTagAdapter manAdapter;
    private GuideTagAdapter womanAdapter;
    private GuideTagAdapter publishAdapter;
    private String gender;

    /**
     * Each group has six names, which fill two rows of the three-column grids.
     */
    private String[] maleTagNames={"玄幻","都市","仙侠","历史","游戏","灵异"};
    private String[] femaleTagNames={"耽美百合","幻想言情","古代言情","现代言情","科幻空间","青春校园"};
    private String[] publishTagNames={"生活时尚","人文社科","文学艺术","商业与经济","管理与励志","出版小说"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        prefs=AppConfig2.getInstance();
        selectedTags=new ArrayList<>();
        manTags=new ArrayList<>();
        womanTags=new ArrayList<>();
        publishTagList=new ArrayList<>();
        for (int i = 0;i<maleTagNames.length;i++){
            GuideTagBean bean=new GuideTagBean();
            bean.setType("male");
            // tagId marks the group rather than the tag: 0 for every male tag, 1 for female, 2 for
            // publishing.
            bean.setTagId(0);
            bean.setTag(maleTagNames[i]);
            manTags.add(bean);
        }
        for (int i = 0;i<femaleTagNames.length;i++){
            GuideTagBean bean=new GuideTagBean();
            bean.setType("female");
            bean.setTagId(1);
            bean.setTag(femaleTagNames[i]);
            womanTags.add(bean);
        }
        for (int i = 0;i<publishTagNames.length;i++){
            GuideTagBean bean=new GuideTagBean();
            bean.setType("publish");
            bean.setTagId(2);
            bean.setTag(publishTagNames[i]);
            publishTagList.add(bean);
        }
        // Only the stored value "female" gives 女; any other value gives 男. The word prefixes each
        // analytics label.
        if(prefs.getString("is_store_enter_sex").equals("female"))
            gender="女";
        else
            gender="男";
        initRecyclerViews();
    }

    private void initRecyclerViews(){
        // Each RecyclerView gets its own GridLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        manLikes.setLayoutManager(gridLayoutManager);
        manAdapter=new GuideTagAdapter();
        manAdapter.addItems(manTags);
        manLikes.setAdapter(manAdapter);

        womanLikes.setLayoutManager(new GridLayoutManager(this,3));
        womanAdapter=new GuideTagAdapter();
        womanAdapter.addItems(womanTags);
        womanLikes.setAdapter(womanAdapter);

        publishTags.setLayoutManager(new GridLayoutManager(this,3));
        publishAdapter=new GuideTagAdapter();
        publishAdapter.addItems(publishTagList);
        publishTags.setAdapter(publishAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        manAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cap blocks only new selections: with five chosen across the grids, tapping a
                // sixth shows the toast, while tapping a chosen one still unchecks it and leaves
                // four.
                if (selectedTags.size() >= 5 && !manAdapter.getItems().get(position).isChecked()){
                    ToastUtils.show("最多只能选5项");
                    return;
                }else{
                    if(manAdapter.getItems().get(position).isChecked()){
                        manAdapter.getItems().get(position).setChecked((false));
                        selectedTags.remove(manAdapter.getItems().get(position).getTag());
                    }else {
                        // Analytics is logged only when a tag is selected, with a label such as
                        // "男玄幻".
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("type", gender+manAdapter.getItems().get(position).getTag());
                        MobclickAgent.onEvent(App.getContext(), "Guide_page_2", map);
                        manAdapter.getItems().get(position).setChecked((true));
                        selectedTags.add(manAdapter.getItems().get(position).getTag());
                    }
                    // Only this grid is redrawn, since a tap changes only its own beans.
                    manAdapter.notifyDataSetChanged();
                }
            }
        });

        womanAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same cap as the male grid, counted over the shared list.
                if (selectedTags.size() >= 5 && !womanAdapter.getItems().get(position).isChecked()){
                    ToastUtils.show("最多只能选5项");
                    return;
                }else{
                    if(womanAdapter.getItems().get(position).isChecked()){
                        womanAdapter.getItems().get(position).setChecked((false));
                        selectedTags.remove(womanAdapter.getItems().get(position).getTag());
                    }else {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("type", gender+womanAdapter.getItems().get(position).getTag());
                        MobclickAgent.onEvent(App.getContext(), "Guide_page_2", map);
                        womanAdapter.getItems().get(position).setChecked((true));
                        selectedTags.add(womanAdapter.getItems().get(position).getTag());
                    }
                    womanAdapter.notifyDataSetChanged();
                }
            }
        });

        publishAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same cap as the other grids, counted over the shared list.
                if (selectedTags.size() >= 5 && !publishAdapter.getItems().get(position).isChecked()){
                    ToastUtils.show("最多只能选5项");
                    return;
                }else{
                    if(publishAdapter.getItems().get(position).isChecked()){
                        publishAdapter.getItems().get(position).setChecked((false));
                        selectedTags.remove(publishAdapter.getItems().get(position).getTag());
                    }else {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("type", gender+publishAdapter.getItems().get(position).getTag());
                        MobclickAgent.onEvent(App.getContext(), "Guide_page_2", map);
                        publishAdapter.getItems().get(position).setChecked((true));
                        selectedTags.add(publishAdapter.getItems().get(position).getTag());
                    }
                    publishAdapter.notifyDataSetChanged();
                }
            }
        });

        // An empty selection stops here with a toast; otherwise the list is passed on.
        toNext.setOnClickListener(view -> {
            if (selectedTags.size() == 0){
                ToastUtils.show("不能为空！");
                return;
            }
            if (selectedTags.size() > 5){
                ToastUtils.show("最多只能选择5个标签！");
                return;
            }
            // This screen is not finished, so back from the next screen returns here with the
            // choices still in place.
            GuideActivity3.start(this,selectedTags);
        });
    }
}
