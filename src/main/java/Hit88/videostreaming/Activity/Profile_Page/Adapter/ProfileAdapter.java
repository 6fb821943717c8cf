/*
 * Feeds the profile screen's RecyclerView with four kinds of rows: a header with the profile
 * picture and logout button, a settings block, a two-ad row and a single-ad row. Each
 * ProfilePageModel contributes only its post type. The ad models and picture come from the owning
 * ProfileActivity's myFunction at bind time, so the list decides where a row goes and myFunction
 * decides what it shows. Binding reports ad views, a click reports the ad click before opening its
 * link, and settings rows open other activities.
 */
package Hit88.videostreaming.Activity.Profile_Page.Adapter;

import Hit88.videostreaming.Activity.Bookmark_Page.Controller.BookmarkActivity;
import Hit88.videostreaming.Activity.ChangePassword_Page.Controller.ChangePasswordActivity;
import Hit88.videostreaming.Activity.Download_Page.Controller.DownloadListActivity2;
import Hit88.videostreaming.Activity.History_Page.Controller.HistoryActivity;
import Hit88.videostreaming.Activity.Language_Page.Controller.LanguageActivity;
import Hit88.videostreaming.Activity.Login_Page.Controller.LoginActivity;
import Hit88.videostreaming.Activity.Profile_Page.Controller.ProfileActivity;
import Hit88.videostreaming.Activity.Profile_Page.Data.ProfileData;
import Hit88.videostreaming.Activity.Profile_Page.Model.ProfilePageModel;
import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.PrefUtils;
import Hit88.videostreaming.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ProfileActivity activity;
    private Activity myActivity;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private ArrayList<ProfilePageModel> arrayOfData;

    public ProfileAdapter(ProfileActivity activity) {
        this.activity = activity;
        this.myActivity = activity.getActivity();
        arrayOfData = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, not a copy, and refreshes every row. Later changes to that
     * list need another notify from the caller.
     */
    public void setData(ArrayList<ProfilePageModel> arrayOfData) {
        this.arrayOfData = arrayOfData;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's post type doubles as the RecyclerView view type, so it must equal one of the
        // four ProfileData codes handled in onCreateViewHolder.
        return arrayOfData.get(position).getPosttype();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the four handled below.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ProfileData.Login_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_login_header, parent, false);
            viewHolder = new ProfileViewHolder(view);
        } else if (viewType == ProfileData.Selection_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_settings, parent, false);
            viewHolder = new SettingViewHolder(view);
        }else if(viewType == ProfileData.Ads2_TYPE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_two_ads, parent, false);
            viewHolder = new TwoAdsViewHolder(view);
        }else if(viewType == ProfileData.Ads_TYPE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_profile_ads, parent, false);
            viewHolder = new AdsViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad content is taken from myFunction rather than from the item at position, so two rows
        // of the same ad type show the same ad.
        if(holder instanceof AdsViewHolder){
            AdsViewHolder myholder = (AdsViewHolder) holder;

            // When this ad model is null, the row is bound with no image or listener and no view
            // is reported.
            if(activity.myFunction.myAds3Model != null) {
                Glide.with(myActivity)
                        .load(activity.myFunction.myAds3Model.getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(myholder.iv_ads);

                // The click handler reads myAds3Model at the moment of the tap, not at bind time,
                // so it uses whichever model is current then.
                myholder.iv_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        General.sendAdsClicked(activity.getActivity(), activity.myFunction.myAds3Model.getId());

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.myFunction.myAds3Model.getUrl()));
                        activity.startActivity(intent);
                    }
                });

                // This runs on every bind, so scrolling the row off screen and back reports
                // another view.
                General.sendAdsViewed(activity.getActivity(), activity.myFunction.myAds3Model.getId());
            }
        }else if(holder instanceof TwoAdsViewHolder){
            TwoAdsViewHolder myholder = (TwoAdsViewHolder) holder;

            // Each slot is checked on its own, so one ad can show while the other slot is left
            // unfilled.
            if(activity.myFunction.myAds1Model != null) {
                Glide.with(myActivity)
                        .load(activity.myFunction.myAds1Model.getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(myholder.iv_ads_1);

                General.sendAdsViewed(activity.getActivity(), activity.myFunction.myAds1Model.getId());
                myholder.iv_ads_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        General.sendAdsClicked(activity.getActivity(), activity.myFunction.myAds1Model.getId());

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.myFunction.myAds1Model.getUrl()));
                        activity.startActivity(intent);
                    }
                });
            }

            if(activity.myFunction.myAds2Model != null) {
                Glide.with(myActivity)
                        .load(activity.myFunction.myAds2Model.getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(myholder.iv_ads_2);

                General.sendAdsViewed(activity.getActivity(), activity.myFunction.myAds2Model.getId());
                myholder.iv_ads_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        General.sendAdsClicked(activity.getActivity(), activity.myFunction.myAds2Model.getId());

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.myFunction.myAds2Model.getUrl()));
                        activity.startActivity(intent);
                    }
                });
            }
        } else if (holder instanceof SettingViewHolder) {
            SettingViewHolder myholder = (SettingViewHolder) holder;
            // Each settings row just starts its screen without extras, stacked on top of the
            // profile activity.
            myholder.ll_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity.getActivity(), DownloadListActivity2.class);
                    activity.startActivity(intent);
                }
            });

            myholder.ll_changepassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity.getActivity(), ChangePasswordActivity.class);
                    activity.startActivity(intent);
                }
            });

            myholder.ll_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity.getActivity(), HistoryActivity.class);
                    activity.startActivity(intent);
                }
            });

            myholder.ll_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity.getActivity(), BookmarkActivity.class);
                    activity.startActivity(intent);
                }
            });

            myholder.ll_language.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity.getActivity(), LanguageActivity.class);
                    activity.startActivity(intent);
                }
            });

        } else if (holder instanceof ProfileViewHolder) {
            final ProfileViewHolder myholder = (ProfileViewHolder) holder;

            // Glide receives myProfilePicture exactly as myFunction holds it at bind time.
            Glide.with(myActivity)
                    .load(activity.myFunction.myProfilePicture)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(myholder.iv_profile);

            myholder.btn_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout waits for confirmation. The negative button has no listener, so it
                    // only closes the dialog.
                    new AlertDialog.Builder(activity.getActivity())
                            .setTitle("Confirmation")
                            .setMessage("Are you sure you want to logout?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The stored user is cleared before LoginActivity opens.
                                    // Finishing the profile screen keeps back navigation from
                                    // returning to it.
                                    PrefUtils.clearCurrentUser(activity.getActivity());
                                    Intent intent = new Intent(activity.getActivity(), LoginActivity.class);
                                    activity.startActivity(intent);
                                    activity.getActivity().finish();
                                }})
                            .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayOfData.size();
    }

    /**
     * Holder for the header row; its views are looked up once here and reused on every bind.
     */
    class ProfileViewHolder extends RecyclerView.ViewHolder {
        AppCompatButton btn_logout;
        AppCompatImageView iv_profile;

        private ProfileViewHolder(View v) {
            super(v);
            btn_logout = v.findViewById(R.id.btn_logout);
            iv_profile = v.findViewById(R.id.iv_profile);
        }
    }

    /**
     * Holds the five settings rows, each wired to its screen in onBindViewHolder.
     */
    class SettingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_download, ll_history, ll_language, ll_bookmark, ll_changepassword;

        private SettingViewHolder(View v) {
            super(v);
            ll_download = v.findViewById(R.id.ll_download);
            ll_history = v.findViewById(R.id.ll_history);
            ll_language = v.findViewById(R.id.ll_language);
            ll_bookmark = v.findViewById(R.id.ll_bookmark);
            ll_changepassword = v.findViewById(R.id.ll_changepassword);
        }
    }

    /**
     * Holds the two image slots filled from myAds1Model and myAds2Model.
     */
    class TwoAdsViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_ads_1, iv_ads_2;

        private TwoAdsViewHolder(View v) {
            super(v);
            iv_ads_1 = v.findViewById(R.id.iv_ads_1);
            iv_ads_2 = v.findViewById(R.id.iv_ads_2);
        }
    }

    /**
     * Holds the single image slot filled from myAds3Model.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_ads;

        private AdsViewHolder(View v) {
            super(v);
            iv_ads = v.findViewById(R.id.iv_ads);
        }
    }
}
