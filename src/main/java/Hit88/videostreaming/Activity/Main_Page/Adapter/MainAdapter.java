/*
 * Feeds the main page's RecyclerView from a list of MainPageModel rows. Each row is drawn as a
 * banner slider, a grid of up to eight categories, a single ad image, a block of four videos, or a
 * block that pages between two sets of four videos. setData swaps in the list; getItemViewType
 * passes each row's post type to onCreateViewHolder, which inflates the matching layout into an
 * inner holder, and onBindViewHolder chooses its branch by the holder's class. Binding loads
 * images with Glide, fills titles and attaches listeners that start VideoListActivity or
 * VideoActivity with an "id" extra, or open an ad's URL. The state kept between binds lives on the
 * models: each banner ad's already-sent flag and the paging row's second-page flag.
 */
package Hit88.videostreaming.Activity.Main_Page.Adapter;

import Hit88.videostreaming.Activity.Main_Page.Data.MainPageData;
import Hit88.videostreaming.Activity.Main_Page.Model.MainPageModel;
import Hit88.videostreaming.Activity.VideoList_Page.Controller.VideoListActivity;
import Hit88.videostreaming.Activity.Video_Page.Controller.VideoActivity;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.smarteist.autoimageslider.CircularSliderHandle;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

/**
 * Rows only come in through setData, and each row type expects a minimum amount of data. The
 * four-video row reads videolist entries 0 to 3, and the paging row reads 0 to 3 and, once paged,
 * 4 to 7. The category row reads up to eight categories, and the ad row reads one ad model.
 */
public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 and nothing is bound before setData. After setData this
     * field is the caller's list object itself, so changes the caller makes to it show only when
     * RecyclerView next rebinds.
     */
    private ArrayList<MainPageModel> arrayOfData;
    /**
     * Serves as the Context for every Glide request, for building each Intent and calling
     * startActivity, for the SliderAdapter, and for the General ad calls. Passing it to Glide.with
     * ties the image loads to this activity's lifecycle.
     */
    private Activity activity;

    public MainAdapter(Activity activity) {
        this.activity = activity;
        arrayOfData = new ArrayList<>();
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so RecyclerView re-reads the count
     * and every view type and rebinds all visible rows. A null argument makes the next
     * getItemCount throw NullPointerException.
     */
    public void setData(ArrayList<MainPageModel> arrayOfData) {
        this.arrayOfData = arrayOfData;
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The view type from getItemViewType is the model's post type. Only the five MainPageData
        // types have a layout. Any other type returns null, so every model handed to setData must
        // carry one of these five values.
        if (viewType == MainPageData.Banner_type) {
            // attachToRoot is false because RecyclerView attaches the item view itself; the parent
            // is still passed so the layout's root parameters resolve against the RecyclerView.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_banner, viewGroup, false);
            return new BannerViewHolder(view);

        } else if (viewType == MainPageData.Eight_Category_type) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_categories, viewGroup, false);
            return new CategoriesViewHolder(view);

        } else if (viewType == MainPageData.Ads_type) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_ads, viewGroup, false);
            return new AdsViewHolder(view);

        } else if (viewType == MainPageData.Four_Category_type) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_fourvideo, viewGroup, false);
            return new FourVideoViewHolder(view);

        } else if (viewType == MainPageData.Four2_Category_type) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_eightvideo, viewGroup, false);
            return new EightVideoViewHolder(view);
        }
        return null;
    }

    /**
     * The holder was created for the same post type as this model, so each branch reads only the
     * fields its row type uses. Every branch re-sets its click listeners on each bind, which
     * replaces the listeners left by the previous model on a recycled holder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder myHolder, int position) {

        // Declared final so the anonymous listeners can capture it. A listener therefore keeps
        // this model, not the position, and a tap acts on this model until the holder is bound
        // again.
        final MainPageModel myModel = arrayOfData.get(position);

        if (myHolder instanceof BannerViewHolder) {

            BannerViewHolder holder = (BannerViewHolder) myHolder;

            // The slider remembers the model it was set up for (none on a new holder). The slider,
            // its items and the page listener are set up when the holder is bound to another model,
            // as after setData; binding the same model again runs the else branch and keeps the
            // slider.
            if (holder.imageSlider.getTag() != myModel){

                System.out.println("#FOO Slider banner");
                // The tag is set before the slider is built, so the next bind of this same model
                // goes to the else branch below.
                holder.imageSlider.setTag(myModel);

                // Each new model gets its own SliderAdapter. renewItems hands it the model's
                // banner list, and setSliderAdapter replaces any adapter left from the holder's
                // previous model.
                SliderAdapter sliderAdapter = new SliderAdapter(activity);
                sliderAdapter.renewItems(myModel.getBannerAdsList());
                holder.imageSlider.setSliderAdapter(sliderAdapter);
                // With exactly one ad, the id at index 0 is passed to sendAdsViewed here, and that
                // ad's already-sent flag is not set. With two or more ads, nothing is sent at bind
                // time, and sending is left to the page listener below.
                if (myModel.getBannerAdsList().size()==1){
                    System.out.println("#Banner ads sent "+ myModel.getBannerAdsList().get(0).getId());
                    General.sendAdsViewed(activity, myModel.getBannerAdsList().get(0).getId());
                }
                // The slider reports a page index i, which is used directly as an index into the
                // same banner list, so every reported page must lie below the list's size. Setting
                // this listener replaces any earlier one on the slider.
                holder.imageSlider.setCurrentPageListener(new CircularSliderHandle.CurrentPageListener() {
                    @Override
                    public void onCurrentPageChanged(int i) {

                        System.out.println("#FOO in changed");

                        // The flag is stored on the ad object rather than the holder, so an ad is
                        // sent at most once through this listener. This holds even after the row
                        // is recycled and rebound to the same model. Example: with ads at pages 0,
                        // 1 and 2 and changes 0→1→2→0→1, the listener sends page 1, then page 2,
                        // then page 0, and the final move to page 1 sends nothing.
                        if (!myModel.getBannerAdsList().get(i).isIs_already_send_ads()){

                            // The flag is set before the call, so the ad stays marked even if the
                            // call that follows throws.
                            myModel.getBannerAdsList().get(i).setIs_already_send_ads(true);

                            System.out.println("#Banner ads sent "+ myModel.getBannerAdsList().get(i).getId());
                            General.sendAdsViewed(activity, myModel.getBannerAdsList().get(i).getId());
                        }
                    }
                });
            }else {
                // A rebind of the same one-ad model sends the id again, because the one-ad path
                // never sets the flag. A multi-ad model sends nothing here, since its page
                // listener is still attached to the slider.
                if (myModel.getBannerAdsList().size()==1){
                    System.out.println("#Banner ads sent "+ myModel.getBannerAdsList().get(0).getId());
                    General.sendAdsViewed(activity, myModel.getBannerAdsList().get(0).getId());
                }
            }

        } else if (myHolder instanceof FourVideoViewHolder) {

            FourVideoViewHolder holder = (FourVideoViewHolder) myHolder;

            // "View more" starts the list screen with the row's category id as "id" and the row's
            // title as "name". These are the same extra keys the category tiles send.
            holder.tv_view_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, VideoListActivity.class);
                    intent.putExtra("id", myModel.getCategory_id());
                    intent.putExtra("name", myModel.getTitle());
                    activity.startActivity(intent);
                }
            });

            // Slots 1 to 4 show videolist entries 0 to 3, so the list needs at least four entries
            // for this bind to complete. Entries past index 3 are never shown by this row type.
            Glide
                    .with(activity)
                    .load(myModel.getVideolist().get(0).getImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.iv_video_1);
            holder.tv_video_1.setText(myModel.getVideolist().get(0).getTitle());

            // Each tile starts VideoActivity with only the video's id. The id is read from the
            // captured model at tap time, not copied at bind time.
            holder.ll_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, VideoActivity.class);
                    intent.putExtra("id", myModel.getVideolist().get(0).getId());
                    activity.startActivity(intent);
                }
            });

            Glide
                    .with(activity)
                    .load(myModel.getVideolist().get(1).getImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.iv_video_2);
            holder.tv_video_2.setText(myModel.getVideolist().get(1).getTitle());

            holder.ll_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, VideoActivity.class);
                    intent.putExtra("id", myModel.getVideolist().get(1).getId());
                    activity.startActivity(intent);
                }
            });

            Glide
                    .with(activity)
                    .load(myModel.getVideolist().get(2).getImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.iv_video_3);
            holder.tv_video_3.setText(myModel.getVideolist().get(2).getTitle());

            holder.ll_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, VideoActivity.class);
                    intent.putExtra("id", myModel.getVideolist().get(2).getId());
                    activity.startActivity(intent);
                }
            });

            Glide
                    .with(activity)
                    .load(myModel.getVideolist().get(3).getImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.iv_video_4);
            holder.tv_video_4.setText(myModel.getVideolist().get(3).getTitle());

            holder.ll_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, VideoActivity.class);
                    intent.putExtra("id", myModel.getVideolist().get(3).getId());
                    activity.startActivity(intent);
                }
            });

            // This title is the same string that "View more" passes as the "name" extra.
            holder.tv_title.setText(myModel.getTitle());

        } else if (myHolder instanceof EightVideoViewHolder) {

            EightVideoViewHolder holder = (EightVideoViewHolder) myHolder;

            // The half to show is taken from the model's secondPage flag, not from the holder. A
            // row that scrolls away and is rebound therefore returns on the half last chosen. true
            // shows entries 4 to 7; false shows entries 0 to 3.
            if (myModel.isSecondPage()) {

                // The second half reaches index 7, so paging needs eight videolist entries in all.
                // A list of four or more is enough only while the first half is shown.
                Glide
                        .with(activity)
                        .load(myModel.getVideolist().get(4).getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_video_1);
                holder.tv_video_1.setText(myModel.getVideolist().get(4).getTitle());

                holder.ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, VideoActivity.class);
                        intent.putExtra("id", myModel.getVideolist().get(4).getId());
                        activity.startActivity(intent);
                    }
                });

                Glide
                        .with(activity)
                        .load(myModel.getVideolist().get(5).getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_video_2);
                holder.tv_video_2.setText(myModel.getVideolist().get(5).getTitle());

                holder.ll_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, VideoActivity.class);
                        intent.putExtra("id", myModel.getVideolist().get(5).getId());
                        activity.startActivity(intent);
                    }
                });

                Glide
                        .with(activity)
                        .load(myModel.getVideolist().get(6).getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_video_3);
                holder.tv_video_3.setText(myModel.getVideolist().get(6).getTitle());

                holder.ll_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, VideoActivity.class);
                        intent.putExtra("id", myModel.getVideolist().get(6).getId());
                        activity.startActivity(intent);
                    }
                });

                Glide
                        .with(activity)
                        .load(myModel.getVideolist().get(7).getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_video_4);
                holder.tv_video_4.setText(myModel.getVideolist().get(7).getTitle());

                holder.ll_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, VideoActivity.class);
                        intent.putExtra("id", myModel.getVideolist().get(7).getId());
                        activity.startActivity(intent);
                    }
                });

            } else {

                // The first half uses the same mapping as the four-video row: slots 1 to 4 show
                // entries 0 to 3.
                Glide
                        .with(activity)
                        .load(myModel.getVideolist().get(0).getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_video_1);
                holder.tv_video_1.setText(myModel.getVideolist().get(0).getTitle());

                holder.ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, VideoActivity.class);
                        intent.putExtra("id", myModel.getVideolist().get(0).getId());
                        activity.startActivity(intent);
                    }
                });

                Glide
                        .with(activity)
                        .load(myModel.getVideolist().get(1).getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_video_2);
                holder.tv_video_2.setText(myModel.getVideolist().get(1).getTitle());

                holder.ll_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, VideoActivity.class);
                        intent.putExtra("id", myModel.getVideolist().get(1).getId());
                        activity.startActivity(intent);
                    }
                });

                Glide
                        .with(activity)
                        .load(myModel.getVideolist().get(2).getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_video_3);
                holder.tv_video_3.setText(myModel.getVideolist().get(2).getTitle());

                holder.ll_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, VideoActivity.class);
                        intent.putExtra("id", myModel.getVideolist().get(2).getId());
                        activity.startActivity(intent);
                    }
                });

                Glide
                        .with(activity)
                        .load(myModel.getVideolist().get(3).getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_video_4);
                holder.tv_video_4.setText(myModel.getVideolist().get(3).getTitle());

                holder.ll_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, VideoActivity.class);
                        intent.putExtra("id", myModel.getVideolist().get(3).getId());
                        activity.startActivity(intent);
                    }
                });
            }

            // Toggles between the first four and the last four videos
            holder.ll_refresh.setOnClickListener(new View.OnClickListener() {
                // The listener keeps this holder and model. Every bind of an eight-video holder
                // sets a new refresh listener, so a tap always pages the model the holder
                // currently shows.
                @Override
                public void onClick(View view) {

                    // The model's flag is flipped first, so this redraw and any later rebind agree
                    // on which half is shown. Example: with the flag false, entries 0 to 3 are
                    // shown; a tap sets it true and loads entries 4 to 7 into the same four slots;
                    // a second tap returns to entries 0 to 3.
                    myModel.setSecondPage(!myModel.isSecondPage());

                    if (myModel.isSecondPage()) {

                        // The redraw repeats the bind steps on the captured holder. It reloads
                        // each image and title and replaces each tile's listener, so a tap opens
                        // the video now shown in that slot.
                        Glide
                                .with(activity)
                                .load(myModel.getVideolist().get(4).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_video_1);
                        holder.tv_video_1.setText(myModel.getVideolist().get(4).getTitle());

                        holder.ll_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoActivity.class);
                                intent.putExtra("id", myModel.getVideolist().get(4).getId());
                                activity.startActivity(intent);
                            }
                        });

                        Glide
                                .with(activity)
                                .load(myModel.getVideolist().get(5).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_video_2);
                        holder.tv_video_2.setText(myModel.getVideolist().get(5).getTitle());

                        holder.ll_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoActivity.class);
                                intent.putExtra("id", myModel.getVideolist().get(5).getId());
                                activity.startActivity(intent);
                            }
                        });

                        Glide
                                .with(activity)
                                .load(myModel.getVideolist().get(6).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_video_3);
                        holder.tv_video_3.setText(myModel.getVideolist().get(6).getTitle());

                        holder.ll_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoActivity.class);
                                intent.putExtra("id", myModel.getVideolist().get(6).getId());
                                activity.startActivity(intent);
                            }
                        });

                        Glide
                                .with(activity)
                                .load(myModel.getVideolist().get(7).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_video_4);
                        holder.tv_video_4.setText(myModel.getVideolist().get(7).getTitle());

                        holder.ll_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoActivity.class);
                                intent.putExtra("id", myModel.getVideolist().get(7).getId());
                                activity.startActivity(intent);
                            }
                        });

                    } else {

                        // Back on the first half, the four tile listeners again point at entries 0
                        // to 3.
                        Glide
                                .with(activity)
                                .load(myModel.getVideolist().get(0).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_video_1);
                        holder.tv_video_1.setText(myModel.getVideolist().get(0).getTitle());

                        holder.ll_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoActivity.class);
                                intent.putExtra("id", myModel.getVideolist().get(0).getId());
                                activity.startActivity(intent);
                            }
                        });

                        Glide
                                .with(activity)
                                .load(myModel.getVideolist().get(1).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_video_2);
                        holder.tv_video_2.setText(myModel.getVideolist().get(1).getTitle());

                        holder.ll_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoActivity.class);
                                intent.putExtra("id", myModel.getVideolist().get(1).getId());
                                activity.startActivity(intent);
                            }
                        });

                        Glide
                                .with(activity)
                                .load(myModel.getVideolist().get(2).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_video_3);
                        holder.tv_video_3.setText(myModel.getVideolist().get(2).getTitle());

                        holder.ll_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoActivity.class);
                                intent.putExtra("id", myModel.getVideolist().get(2).getId());
                                activity.startActivity(intent);
                            }
                        });

                        Glide
                                .with(activity)
                                .load(myModel.getVideolist().get(3).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_video_4);
                        holder.tv_video_4.setText(myModel.getVideolist().get(3).getTitle());

                        holder.ll_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoActivity.class);
                                intent.putExtra("id", myModel.getVideolist().get(3).getId());
                                activity.startActivity(intent);
                            }
                        });
                    }
                }
            });

        } else if (myHolder instanceof AdsViewHolder) {

            AdsViewHolder holder = (AdsViewHolder) myHolder;

            // Unlike the other rows' images, this load has no crossfade transition.
            Glide
                    .with(activity)
                    .load(myModel.getAdsModel().getImg())
                    .into(holder.iv_ads);

            // The ad's id is sent on every bind. Scrolling the row out and back in, or any setData
            // that rebinds it, passes the same id again; no flag limits this as it does for
            // multi-ad banners.
            General.sendAdsViewed(activity, myModel.getAdsModel().getId());

            holder.iv_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The click is reported before the browse Intent starts. The URL is parsed
                    // without any check, and if no activity handles ACTION_VIEW for it,
                    // startActivity throws ActivityNotFoundException.
                    General.sendAdsClicked(activity,myModel.getAdsModel().getId());

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myModel.getAdsModel().getUrl()));
                    activity.startActivity(intent);
                }
            });

        } else if (myHolder instanceof CategoriesViewHolder) {

            CategoriesViewHolder holder = (CategoriesViewHolder) myHolder;

            // The loop runs over the whole category list, but only indices 0 to 7 have a case, so
            // any ninth category or later is skipped. With fewer than eight, the slots past the
            // list's size are left untouched by this bind. Example: five categories fill slots 1
            // to 5, and slots 6 to 8 keep what the layout or an earlier bind put there.
            for (int i = 0; i < myModel.getCategoryList().size(); i++) {

                // Index i maps to slot i+1 (for example, index 0 to iv_cat_1, tv_cat_1 and ll_1).
                switch (i) {
                    case 0:
                        Glide
                                .with(activity)
                                .load(myModel.getCategoryList().get(0).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_cat_1);
                        holder.tv_cat_1.setText(myModel.getCategoryList().get(0).getName());

                        // Each tile starts VideoListActivity with the category's id and name, read
                        // from the captured model when tapped.
                        holder.ll_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoListActivity.class);
                                intent.putExtra("id", myModel.getCategoryList().get(0).getId());
                                intent.putExtra("name", myModel.getCategoryList().get(0).getName());
                                activity.startActivity(intent);
                            }
                        });
                        break;
                    case 1:
                        Glide
                                .with(activity)
                                .load(myModel.getCategoryList().get(1).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_cat_2);
                        holder.tv_cat_2.setText(myModel.getCategoryList().get(1).getName());

                        holder.ll_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoListActivity.class);
                                intent.putExtra("id", myModel.getCategoryList().get(1).getId());
                                intent.putExtra("name", myModel.getCategoryList().get(1).getName());
                                activity.startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        Glide
                                .with(activity)
                                .load(myModel.getCategoryList().get(2).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_cat_3);
                        holder.tv_cat_3.setText(myModel.getCategoryList().get(2).getName());

                        holder.ll_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoListActivity.class);
                                intent.putExtra("id", myModel.getCategoryList().get(2).getId());
                                intent.putExtra("name", myModel.getCategoryList().get(2).getName());
                                activity.startActivity(intent);
                            }
                        });
                        break;
                    case 3:
                        Glide
                                .with(activity)
                                .load(myModel.getCategoryList().get(3).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_cat_4);
                        holder.tv_cat_4.setText(myModel.getCategoryList().get(3).getName());

                        holder.ll_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoListActivity.class);
                                intent.putExtra("id", myModel.getCategoryList().get(3).getId());
                                intent.putExtra("name", myModel.getCategoryList().get(3).getName());
                                activity.startActivity(intent);
                            }
                        });
                        break;
                    case 4:
                        Glide
                                .with(activity)
                                .load(myModel.getCategoryList().get(4).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_cat_5);
                        holder.tv_cat_5.setText(myModel.getCategoryList().get(4).getName());

                        holder.ll_5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoListActivity.class);
                                intent.putExtra("id", myModel.getCategoryList().get(4).getId());
                                intent.putExtra("name", myModel.getCategoryList().get(4).getName());
                                activity.startActivity(intent);
                            }
                        });
                        break;
                    case 5:
                        Glide
                                .with(activity)
                                .load(myModel.getCategoryList().get(5).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_cat_6);
                        holder.tv_cat_6.setText(myModel.getCategoryList().get(5).getName());

                        holder.ll_6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoListActivity.class);
                                intent.putExtra("id", myModel.getCategoryList().get(5).getId());
                                intent.putExtra("name", myModel.getCategoryList().get(5).getName());
                                activity.startActivity(intent);
                            }
                        });
                        break;
                    case 6:
                        Glide
                                .with(activity)
                                .load(myModel.getCategoryList().get(6).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_cat_7);
                        holder.tv_cat_7.setText(myModel.getCategoryList().get(6).getName());

                        holder.ll_7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoListActivity.class);
                                intent.putExtra("id", myModel.getCategoryList().get(6).getId());
                                intent.putExtra("name", myModel.getCategoryList().get(6).getName());
                                activity.startActivity(intent);
                            }
                        });
                        break;
                    case 7:
                        Glide
                                .with(activity)
                                .load(myModel.getCategoryList().get(7).getImg())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.iv_cat_8);
                        holder.tv_cat_8.setText(myModel.getCategoryList().get(7).getName());

                        holder.ll_8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(activity, VideoListActivity.class);
                                intent.putExtra("id", myModel.getCategoryList().get(7).getId());
                                intent.putExtra("name", myModel.getCategoryList().get(7).getName());
                                activity.startActivity(intent);
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * The post type doubles as the view type. RecyclerView therefore keeps one recycling pool per
     * type and only binds a model to a holder created for that type, which the instanceof chain in
     * onBindViewHolder depends on.
     */
    @Override
    public int getItemViewType(int position) {
        return arrayOfData.get(position).getPosttype();
    }

    /**
     * The row count is the list's size; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return arrayOfData.size();
    }

    /**
     * Wraps the banner layout's SliderView. Its tag holds the model the slider was last built for,
     * which onBindViewHolder compares to decide whether to rebuild.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        SliderView imageSlider;

        private BannerViewHolder(View view) {
            super(view);

            imageSlider = view.findViewById(R.id.imageSlider);
        }
    }

    /**
     * Wraps the single ad image, which also serves as the tap target for opening the ad's URL.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView iv_ads;

        private AdsViewHolder(View view) {
            super(view);

            iv_ads = view.findViewById(R.id.iv_ads);
        }
    }

    /**
     * Holds eight fixed category slots, each made of an image, a name and a tappable LinearLayout.
     * The eight slots are why the binding switch stops at index 7.
     */
    class CategoriesViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView iv_cat_1, iv_cat_2, iv_cat_3, iv_cat_4, iv_cat_5, iv_cat_6, iv_cat_7, iv_cat_8;
        AppCompatTextView tv_cat_1, tv_cat_2, tv_cat_3, tv_cat_4, tv_cat_5, tv_cat_6, tv_cat_7, tv_cat_8;
        LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5, ll_6, ll_7, ll_8;

        private CategoriesViewHolder(View view) {
            super(view);

            iv_cat_1 = view.findViewById(R.id.iv_cat_1);
            iv_cat_2 = view.findViewById(R.id.iv_cat_2);
            iv_cat_3 = view.findViewById(R.id.iv_cat_3);
            iv_cat_4 = view.findViewById(R.id.iv_cat_4);
            iv_cat_5 = view.findViewById(R.id.iv_cat_5);
            iv_cat_6 = view.findViewById(R.id.iv_cat_6);
            iv_cat_7 = view.findViewById(R.id.iv_cat_7);
            iv_cat_8 = view.findViewById(R.id.iv_cat_8);

            tv_cat_1 = view.findViewById(R.id.tv_cat_1);
            tv_cat_2 = view.findViewById(R.id.tv_cat_2);
            tv_cat_3 = view.findViewById(R.id.tv_cat_3);
            tv_cat_4 = view.findViewById(R.id.tv_cat_4);
            tv_cat_5 = view.findViewById(R.id.tv_cat_5);
            tv_cat_6 = view.findViewById(R.id.tv_cat_6);
            tv_cat_7 = view.findViewById(R.id.tv_cat_7);
            tv_cat_8 = view.findViewById(R.id.tv_cat_8);

            ll_1 = view.findViewById(R.id.ll_1);
            ll_2 = view.findViewById(R.id.ll_2);
            ll_3 = view.findViewById(R.id.ll_3);
            ll_4 = view.findViewById(R.id.ll_4);
            ll_5 = view.findViewById(R.id.ll_5);
            ll_6 = view.findViewById(R.id.ll_6);
            ll_7 = view.findViewById(R.id.ll_7);
            ll_8 = view.findViewById(R.id.ll_8);
        }
    }

    /**
     * Holds four video slots, each made of an image, a title and a tappable LinearLayout, plus the
     * row title and the "View more" text that opens the category list.
     */
    class FourVideoViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_title, tv_view_more, tv_video_1, tv_video_2, tv_video_3, tv_video_4;
        AppCompatImageView iv_video_1, iv_video_2, iv_video_3, iv_video_4;
        LinearLayout ll_1, ll_2, ll_3, ll_4;

        private FourVideoViewHolder(View view) {
            super(view);

            tv_title = view.findViewById(R.id.tv_title);
            tv_view_more = view.findViewById(R.id.tv_view_more);
            tv_video_1 = view.findViewById(R.id.tv_video_1);
            tv_video_2 = view.findViewById(R.id.tv_video_2);
            tv_video_3 = view.findViewById(R.id.tv_video_3);
            tv_video_4 = view.findViewById(R.id.tv_video_4);
            iv_video_1 = view.findViewById(R.id.iv_video_1);
            iv_video_2 = view.findViewById(R.id.iv_video_2);
            iv_video_3 = view.findViewById(R.id.iv_video_3);
            iv_video_4 = view.findViewById(R.id.iv_video_4);
            ll_1 = view.findViewById(R.id.ll_1);
            ll_2 = view.findViewById(R.id.ll_2);
            ll_3 = view.findViewById(R.id.ll_3);
            ll_4 = view.findViewById(R.id.ll_4);
        }
    }

    /**
     * Holds the same four slots as the four-video holder and reuses them for both halves of the
     * list. ll_refresh is the tap target that pages between the halves.
     */
    class EightVideoViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_title, tv_refresh, tv_video_1, tv_video_2, tv_video_3, tv_video_4;
        AppCompatImageView iv_video_1, iv_video_2, iv_video_3, iv_video_4;
        LinearLayout ll_refresh, ll_1, ll_2, ll_3, ll_4;

        private EightVideoViewHolder(View view) {
            super(view);

            tv_title = view.findViewById(R.id.tv_title);
            tv_refresh = view.findViewById(R.id.tv_refresh);
            ll_refresh = view.findViewById(R.id.ll_refresh);
            tv_video_1 = view.findViewById(R.id.tv_video_1);
            tv_video_2 = view.findViewById(R.id.tv_video_2);
            tv_video_3 = view.findViewById(R.id.tv_video_3);
            tv_video_4 = view.findViewById(R.id.tv_video_4);
            iv_video_1 = view.findViewById(R.id.iv_video_1);
            iv_video_2 = view.findViewById(R.id.iv_video_2);
            iv_video_3 = view.findViewById(R.id.iv_video_3);
            iv_video_4 = view.findViewById(R.id.iv_video_4);
            ll_1 = view.findViewById(R.id.ll_1);
            ll_2 = view.findViewById(R.id.ll_2);
            ll_3 = view.findViewById(R.id.ll_3);
            ll_4 = view.findViewById(R.id.ll_4);
        }
    }

}
