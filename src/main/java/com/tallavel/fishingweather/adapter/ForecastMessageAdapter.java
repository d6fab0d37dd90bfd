/*
 * Binds a list of ForecastMessage entries to items inflated from R.layout.message, each showing a
 * text, two images and a temperature-range text. The adapter keeps the caller's list reference and
 * reads it on every bind and count, so the caller must notify the adapter after changing that
 * list.
 */
package com.tallavel.fishingweather.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallavel.fishingweather.R;
import com.tallavel.fishingweather.java_bean.ForecastMessage;

import java.util.List;

public class ForecastMessageAdapter extends RecyclerView.Adapter<ForecastMessageAdapter.ViewHolder> {
    private List<ForecastMessage> messages;
    public ForecastMessageAdapter(List<ForecastMessage> messages) {
        this.messages = messages;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView weakTextView;
        ImageView weatherImageView;
        ImageView anaImageView;
        TextView tempRangeTextView;
        public ViewHolder(View view){
            super(view);
            weakTextView = view.findViewById(R.id.weak_text);
            weatherImageView = view.findViewById(R.id.weather_image);
            anaImageView = view.findViewById(R.id.ana_image);
            tempRangeTextView = view.findViewById(R.id.temp_range_text);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message,parent,false);
        final ViewHolder holder = new ViewHolder(view);
        // Each item gets a third of the parent's width after 30 px are set aside, e.g. a 1080 px
        // parent gives (1080 - 30) / 3 = 350 px; the parent's width is read when the holder is
        // created, so it must already be laid out.
        int width = (parent.getWidth()-30) / 3;
        holder.itemView.getLayoutParams().width = width;
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ForecastMessage forecastMessage = messages.get(position);
        holder.weakTextView.setText(forecastMessage.getWeakText());
        // The bean supplies drawable resource IDs rather than images, so both getters must return
        // valid resource IDs.
        holder.weatherImageView.setImageResource(forecastMessage.getWeatherImageID());
        holder.anaImageView.setImageResource(forecastMessage.getAnaImageID());
        holder.tempRangeTextView.setText(forecastMessage.getTempRangeText());
    }
    @Override
    public int getItemCount() {
        return messages.size();
    }
}
