/*
 * Feeds ad banners to an auto-scrolling image slider. Each page loads its ad's image with Glide; a
 * tap reports the click by ad id and then opens the ad's URL through an ACTION_VIEW intent. The
 * list can be replaced, appended to or shortened by position, and each change calls
 * notifyDataSetChanged so the slider re-reads getCount and rebinds its pages.
 */
package Hit88.videostreaming.Activity.Main_Page.Adapter;

import Hit88.videostreaming.General.General;
import Hit88.videostreaming.Model.AdsModel;
import Hit88.videostreaming.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {
    private Activity _activity;
    private ArrayList<AdsModel> array_of_ads=new ArrayList<>();

    public SliderAdapter(Activity activity) {
        this._activity=activity;
    }
    /**
     * The passed list itself becomes the adapter's storage, so later deleteItem and addItem calls
     * change that same list.
     */
    public void renewItems(ArrayList<AdsModel> list) {
        array_of_ads = list;
        notifyDataSetChanged();
    }
    /**
     * position must lie in 0..size-1, or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        array_of_ads.remove(position);
        notifyDataSetChanged();
    }
    public void addItem(AdsModel model) {
        array_of_ads.add(model);
        notifyDataSetChanged();
    }
    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_image, null);
        return new SliderAdapterVH(inflate);
    }
    @Override
    public int getCount() {
        return array_of_ads.size();
    }
    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        final AdsModel _model = array_of_ads.get(position);
        // Glide.with(activity) ties the image load to that activity's lifecycle.
        Glide.with(_activity).load(_model.getImg()).into(viewHolder.iv);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported before the URL is opened.
                General.sendAdsClicked(_activity,_model.getId());
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(_model.getUrl()));
                _activity.startActivity(browserIntent);
            }
        });
    }

    /**
     * Keeps the page root in its own field so onBindViewHolder can attach the click listener to
     * it.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        View itemView;
        AppCompatImageView iv;
        public SliderAdapterVH(View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.iv);
            this.itemView=itemView;
        }
    }
}
