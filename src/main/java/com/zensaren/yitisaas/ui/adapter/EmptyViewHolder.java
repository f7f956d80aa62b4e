/*
 * Holds the text and image views of the empty-list placeholder row, looked up once per inflated
 * view; the adapters shown here set only its text.
 */
package com.zensaren.yitisaas.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    TextView tvEmptyText;
    ImageView ivEmptyImage;
    public EmptyViewHolder(View itemView) {
        super(itemView);
        tvEmptyText = itemView.findViewById(R.id.tvEmptyText);
        ivEmptyImage = itemView.findViewById(R.id.ivEmptyImage);
    }
}
