/*
 * Lists audio files in a RecyclerView, one row per MyFile with a play button, a duration label and
 * an optional clear button. The list given to the constructor is kept by reference: addData
 * appends to it and the clear button removes from it. Clicks go to the listener set through
 * setAudioListener, and without one they do nothing.
 */
package com.zensaren.yitisaas.Common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.MyFile;
import com.zensaren.yitisaas.util.FileUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.MyViewHolder> {

    /**
     * Shared with the caller by reference, so changes made here or outside act on the same list; a
     * null list makes getItemCount return 0.
     */
    public List<MyFile> myFiles = new ArrayList<>();

    private audioListener audioListener;

    /**
     * When false the clear button is hidden and no clear handler is attached; the one-argument
     * constructor leaves it true.
     */
    private boolean showClear = true;

    public AudioAdapter(List<MyFile> myFiles) {
        this.myFiles = myFiles;
    }

    public AudioAdapter(List<MyFile> myFiles, boolean showClear) {
        this.myFiles = myFiles;
        this.showClear = showClear;
    }


    public void addData(MyFile myFile) {
        if (myFile !=null && myFiles != null) {
            myFiles.add(myFile);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_audio_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final MyFile myFile = myFiles.get(position);
        // A duration of zero or less is read from the file once and stored back on the MyFile, so
        // later binds of this row reuse it.
        if (myFile.getDuration() <= 0){
            long tm = FileUtils.getAudioFileVoiceTime(myFile.getFilePath());
            myFile.setDuration(tm);
        }
        holder.tvAudioTime.setText(myFile.getDuration()+"″");

        // throttleFirst passes the first tap and drops further taps within one second, so a quick
        // double tap plays only once.
        RxView.clicks(holder.ivAudioPlay)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (audioListener!=null){
                            audioListener.onClickItem(myFile,holder.ivAudioPlay);
                        }
                    }
                });

        if (showClear) {
            holder.ivClear.setVisibility(View.VISIBLE);
            RxView.clicks(holder.ivClear)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object obj) throws Exception {
                            if (audioListener!=null){
                                // The file leaves the shared list only when a listener is set, and
                                // before that listener runs, so the callback already sees the list
                                // without it.
                                myFiles.remove(myFile);
                                audioListener.onClickClear(myFile,holder.ivAudioPlay);
                            }
                        }
                    });
        }else {
            holder.ivClear.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return myFiles == null ? 0:myFiles.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView ivAudioPlay,ivClear;
        TextView tvAudioTime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ivAudioPlay = itemView.findViewById(R.id.ivAudioPlay);
            tvAudioTime = itemView.findViewById(R.id.tvAudioTime);
            ivClear = itemView.findViewById(R.id.ivClear);

        }

    }

    public void setAudioListener(AudioAdapter.audioListener audioListener){
        this.audioListener = audioListener;
    }

    public interface audioListener{
        void onClickItem(MyFile file, ImageView ivAudioPlay);
        void onClickClear(MyFile file, ImageView ivAudioPlay);
    }

}
