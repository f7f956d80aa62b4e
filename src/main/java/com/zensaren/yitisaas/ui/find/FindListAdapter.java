/*
 * Binds ArticleModel items to RecyclerView rows showing title, time and image, and hands the
 * tapped row's article to the onClickArticle callback. The row layout is the id given to the
 * constructor, with 0 meaning the default layout; any layout used must contain image_avatar,
 * tv_title and tv_date. dataList is public, so an owner can swap in a new list before notifying.
 */
package com.zensaren.yitisaas.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.Common.ClickListener.onClickViewListener;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ArticleModel;
import com.zensaren.yitisaas.ui.workbenck.listener.onClickListener;
import com.zensaren.yitisaas.util.ImageUtil;

import java.util.List;

public class FindListAdapter extends RecyclerView.Adapter<FindListAdapter.ViewHolder> {

    public List<ArticleModel> dataList;
    private Context context;
    private onClickListener onClickListener;
    private onClickViewListener onClickViewListener;
    private onClickArticle onClickArticle;
    private int imageViewType;
    private ImageUtil imageUtil = new ImageUtil();

    /**
     * Layout id 0 makes onCreateViewHolder use the default row layout.
     */
    public FindListAdapter(Context context, List<ArticleModel> dataList){
        this.context = context;
        this.dataList = dataList;
        this.imageViewType = 0;
    }

    public FindListAdapter(Context context, List<ArticleModel> dataList,int imageViewType){
        this.context = context;
        this.dataList = dataList;
        this.imageViewType = imageViewType;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Replaces 0 with the default layout and keeps it, so later rows reuse the stored id;
        // viewType is not read, so every row has the same layout.
        this.imageViewType = this.imageViewType == 0 ?  R.layout.fruitadpters : this.imageViewType;
        view = LayoutInflater.from(parent.getContext()).inflate(imageViewType, parent, false);
        return new ViewHolder(view,this.imageViewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position indexes dataList directly, so the list must not change without a notify call.
        final ArticleModel article = dataList.get(position);
        holder.tv_title.setText(article.getArticle_title());
        holder.tv_date.setText(article.getArticle_time());
        //图片处理
        imageUtil.setGoodsInfoBigImageView(context,holder.imageView,article.getArticle_img());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, a tap does nothing; the article was captured at bind time,
                // so the tag is not needed here.
                if(onClickArticle != null){
                    onClickArticle.onClickItem(article);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_date;
        ImageView imageView;
        public ViewHolder(View view,int type) {
            super(view);
            imageView = view.findViewById(R.id.image_avatar);
            tv_title = view.findViewById(R.id.tv_title);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }

    public void setmOnClickListener (onClickListener clickListener){
        onClickListener = clickListener;
    }

    public void setVOnClickListener (onClickViewListener clickListener){
        onClickViewListener = clickListener;
    }

    public void setOnClickArticle (onClickArticle clickArticle){
        onClickArticle = clickArticle;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Receives the article bound to the tapped row.
     */
    public interface onClickArticle {
        void onClickItem(ArticleModel article);
    }
}
