/*
 * A RecyclerView adapter over a list of LeGaoModel that hands view creation and binding to
 * templates. It looks each template up in LeGaoManager by the model's getItemType() value. Item
 * type -1 marks the loading footer, which addFooterView and removeFooterView append and remove.
 * Each mutating method sends the matching notify call, so RecyclerView updates only the affected
 * rows.
 */
package com.yc.legaolibrary;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.legaolibrary.model.FooterModel;

import java.util.ArrayList;
import java.util.List;

public class LeGaoAdapter extends RecyclerView.Adapter<LeGaoViewHolder> {

    private ArrayList<LeGaoModel> leGaoModels = new ArrayList<>();
    private LeGaoItemClickListener onItemClickListener;

    /**
     * 刷新数据。
     */
    public void setData(List<LeGaoModel> lists){
        leGaoModels.clear();
        leGaoModels.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public LeGaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType; a type with no registered template gets an
        // EmptyTemplate.
        return  new LeGaoViewHolder(LeGaoManager.getInstance().getTemplate(viewType).getBinding(parent));
    }

    @Override
    public void onBindViewHolder(LeGaoViewHolder holder, int position) {
        int itemType = getItemViewType( position);
        ILeGao iLeGao = LeGaoManager.getInstance().getTemplate(itemType);

        if (iLeGao != null) {
            // Binding runs before the click listener is attached, and both run on every bind, so
            // the click reports the row's current model and position.
            iLeGao.onBindViewHolder(holder,leGaoModels.get(position),position);
            iLeGao.itemClick(holder,leGaoModels.get(position),position,onItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return leGaoModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        LeGaoModel leGaoModel = leGaoModels.get(position);
        // A null entry is given type 0, which LeGaoManager does not register, so it falls back to
        // EmptyTemplate.
        return leGaoModel !=null ? leGaoModel.getItemType() : 0;
    }

    public void addData(LeGaoModel model){
        leGaoModels.add(model);
        notifyItemInserted(leGaoModels.size()-1);
    }

    public void addData(List<LeGaoModel> model){
        int count = leGaoModels.size();
        leGaoModels.addAll(model);
        // The size before the append is the first inserted index; appending 3 items to a list of 5
        // notifies positions 5 to 7.
        notifyItemRangeInserted(count,model.size());
    }

    public void removeData(int index){
        Log.d("=========data,remve","index="+index+"datasize="+leGaoModels.size());
        leGaoModels.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * 清空集合。
     */
    public void clear(){
        leGaoModels.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置Item点击事件。
     */
    public void setOnItemClickListener(LeGaoItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 添加底部加载更多布局。
     * 只是视觉效果。
     */
    public void addFooterView(){

        // An empty list gets no footer, and a footer already at the end is not added twice.
        if (!leGaoModels.isEmpty()){
            if (leGaoModels.get(leGaoModels.size()-1).getItemType()!=-1){
                //-1  为底部FooterView,详情可以看LeGaoManager
                addData(new FooterModel("正在加载"));
            }
        }

    }

    /**
     * 移除底部加载更多布局。
     */
    public void removeFooterView(){
        if (!leGaoModels.isEmpty()){
            // Checks the last row first. If the footer is elsewhere, the scan removes only the
            // first one found.
            if (leGaoModels.get(leGaoModels.size()-1).getItemType()==-1){
                //-1  为底部FooterView,详情可以看LeGaoManager
                removeData(leGaoModels.size()-1);
            }else {
                for (int i = 0; i < leGaoModels.size(); i++) {
                    if (leGaoModels.get(i).getItemType()==-1) {
                        removeData(i);
                        return;
                    }
                }
            }
        }
    }

}
