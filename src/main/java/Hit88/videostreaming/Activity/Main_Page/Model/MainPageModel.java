/*
 * Holds one row of the main page list: the post type chosen by MainPageData plus whichever payload
 * that type carries. Only the fields that match posttype are filled and the others stay null.
 * Lists are stored as the references handed in.
 */
package Hit88.videostreaming.Activity.Main_Page.Model;

import Hit88.videostreaming.Model.AdsModel;
import Hit88.videostreaming.Model.CategoryModel;
import Hit88.videostreaming.Model.VideoModel;

import java.util.ArrayList;

public class MainPageModel {
    /**
     * Holds one of the MainPageData type codes and decides which of the fields below are
     * meaningful.
     */
    private int posttype;
    private ArrayList<AdsModel> bannerAdsList;
    private AdsModel adsModel;
    private String title;
    private String category_id;
    private ArrayList<VideoModel> videolist;
    private ArrayList<CategoryModel> categoryList;
    /**
     * Defaults to false; MainPageData's parser does not set it.
     */
    private boolean isSecondPage;
    public MainPageModel(){}

    public void setPosttype(int posttype){
        this.posttype = posttype;
    }

    public int getPosttype(){
        return posttype;
    }

    public void setBannerAdsList(ArrayList<AdsModel> bannerAdsList){
        this.bannerAdsList = bannerAdsList;
    }

    public ArrayList<AdsModel> getBannerAdsList(){
        return bannerAdsList;
    }

    public void setAdsModel(AdsModel adsModel){
        this.adsModel = adsModel;
    }

    public AdsModel getAdsModel(){
        return adsModel;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setCategory_id(String category_id){
        this.category_id = category_id;
    }

    public String getCategory_id(){
        return category_id;
    }

    public void setVideolist(ArrayList<VideoModel> videolist){
        this.videolist = videolist;
    }

    public ArrayList<VideoModel> getVideolist(){
        return videolist;
    }

    public void setCategoryList(ArrayList<CategoryModel> categoryList){
        this.categoryList = categoryList;
    }

    public ArrayList<CategoryModel> getCategoryList(){
        return categoryList;
    }

    public void setSecondPage(boolean secondPage) {
        isSecondPage = secondPage;
    }

    public boolean isSecondPage() {
        return isSecondPage;
    }
}
