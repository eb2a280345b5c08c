/*
 * Builds the app's screens as android.app.Fragment objects from data holders that were already
 * fetched, attaches the caller's listeners, and returns them typed as the base Fragment. Most
 * methods follow one pattern: call the fragment class's static newInstance or getInstance with the
 * frame color and data, set the listener on the result, and on any exception log through
 * DebugHelper.PrintErrorMessage and return null. Some methods check required data for null first
 * and return null without building anything. Callers must null-check the result before using it in
 * a fragment transaction, and the class holds no state between calls.
 */
package air.mobile.GeneralHelper;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Bookmark_Listing_Data.Bookmark_Listing_Data;
import air.dispatcher.DataHolder.Chef_Detail_Set_Data.Chef_Detail_Data;
import air.dispatcher.DataHolder.Chef_Listing_Data.Chef_Listing_Data;
import air.dispatcher.DataHolder.Coupon_Detail_Data;
import air.dispatcher.DataHolder.Cuisine_Data.Cuisine_Data;
import air.dispatcher.DataHolder.District_Data.District_Data;
import air.dispatcher.DataHolder.Home_Advertising_Display_Set_Data.Home_Advertising_Display_Item;
import air.dispatcher.DataHolder.List_My_Stuff_Data.List_My_Stuff_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.My_Coupon_Listing_Data.My_Coupon_Listing_Data;
import air.dispatcher.DataHolder.Premium_Coupon_Listing_Data.Premium_Coupon_Listing_Data;
import air.dispatcher.DataHolder.Premium_Recipe_Listing_Data.Premium_Recipe_Listing_Data;
import air.dispatcher.DataHolder.Promotion_Detail_Data;
import air.dispatcher.DataHolder.Promotion_Listing_Data.Promotion_Listing_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.dispatcher.DataHolder.Tip_Listing_Data.Tips_Listing_Data;
import air.dispatcher.DataHolder.User_Profile_Data_Set.User_Profile_Data;
import air.functional_class.DebugHelper;
import air.mobile.Fragment.AccountBookMarkFragment;
import air.mobile.Fragment.AccountLoginFragment;
import air.mobile.Fragment.GalleryCreateEditFromFragment;
import air.mobile.Fragment.GeneralStaggeredListingFragment;
import air.mobile.Fragment.HomeTabFragment;
import air.mobile.Fragment.LandingPageFragment;
import air.mobile.Fragment.PremiumChefDetailFragment;
import air.mobile.Fragment.PremiumChefListTabFragment;
import air.mobile.Fragment.PremiumCouponDetailFragment;
import air.mobile.Fragment.PremiumCouponListTabFragment;
import air.mobile.Fragment.PremiumMainFragment;
import air.mobile.Fragment.PremiumRecipeListTabFragment;
import air.mobile.Fragment.PremiumTipsStaggeredListFragment;
import air.mobile.Fragment.ProfileFragment;
import air.mobile.Fragment.PromotionAppListingFragment;
import air.mobile.Fragment.PromotionDetailFragment;
import air.mobile.Fragment.RecipeCreateEditFromFragment;
import air.mobile.Fragment.RecipeDetailFragment;
import air.mobile.Fragment.RecipeTabFragment;
import air.mobile.Fragment.SectionFragment;
import air.mobile.Fragment.SignUpFragment;
import air.mobile.Fragment.temp_to_be_deleted.VideoFragment;
import air.mobile.SourceManage.ServerDataHolder;
import air.mobile.source_class.DataCallListeningFragment;

import android.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Has no fields and only static methods, so calls need no ordering and nothing carries over from
 * one call to the next.
 */
public class FragmentHelper {
	
	/**
	 * Hands back whatever LandingPageFragment.getInstance returns. There is no try block or null
	 * check here, so any exception from getInstance reaches the caller instead of becoming a
	 * logged null.
	 */
	public static Fragment GetLandingPageFragment(){
		LandingPageFragment landingPageFragment=LandingPageFragment.getInstance();
		
		return landingPageFragment;
	}
	
	/**
	 * Returns null in two cases, and both are logged. The first is null recipe_detail_data, which
	 * is caught by the explicit check before any construction. The second is any exception thrown
	 * by RecipeDetailFragment.newInstance. FrameColor is passed through unchanged. This method and
	 * the three that follow differ only in which RecipeDetailFragment factory they call.
	 */
	public static Fragment GetRecipeDetailFragment(Recipe_Detail_Data recipe_detail_data,int FrameColor){
		RecipeDetailFragment recipe_detail_fragment=null;
		
		try{
			if (recipe_detail_data!=null) {
				recipe_detail_fragment=RecipeDetailFragment.newInstance(recipe_detail_data,FrameColor);
			}
			else {
				DebugHelper.PrintErrorMessage("FragmentHelper => GetRecipeDetailFragment : recipe_detail_data is null");
			}
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetRecipeDetailFragment : "+e.toString());
		}
		
		// Still null here if the data check failed or newInstance threw, because the variable is
		// assigned only on success.
		return recipe_detail_fragment;
	}

	/**
	 * Same guard and error handling as GetRecipeDetailFragment, but builds the fragment through
	 * newInstanceWithUserInfoOverlayer.
	 */
	public static Fragment GetRecipeDetailFragmentWithUserInfo(Recipe_Detail_Data recipe_detail_data,int FrameColor){
		RecipeDetailFragment recipe_detail_fragment=null;
		
		try{
			if (recipe_detail_data!=null) {
				recipe_detail_fragment=RecipeDetailFragment.newInstanceWithUserInfoOverlayer(recipe_detail_data,FrameColor);
			}
			else {
				DebugHelper.PrintErrorMessage("FragmentHelper -> GetRecipeDetailFragmentWithUserInfo : Recipe_Detail_Data is null");
			}
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetRecipeDetailFragmentWithUserInfo : "+e.toString());
		}
		
		return recipe_detail_fragment;
	}
	
	/**
	 * Same null guard and catch as the other recipe detail builders, but uses
	 * newInstanceWithoutTechniqueBar.
	 */
	public static Fragment GetRecipeDetailFragmentWithoutTechniqueBar(Recipe_Detail_Data recipe_detail_data,int FrameColor){
		RecipeDetailFragment recipe_detail_fragment=null;
		
		try{
			if (recipe_detail_data!=null) {
				recipe_detail_fragment=RecipeDetailFragment.newInstanceWithoutTechniqueBar(recipe_detail_data,FrameColor);
			}
			else {
				DebugHelper.PrintErrorMessage("FragmentHelper => GetRecipeDetailFragmentWithoutTechniqueBar  : Recipe_Detail_Data is null");
			}
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetRecipeDetailFragmentWithoutTechniqueBar  : "+e.toString());
		}
		
		return recipe_detail_fragment;
	}
	
	/**
	 * Uses the factory that leaves out both the technique bar and the user info overlayer. Null
	 * data and exceptions both end in a logged null.
	 */
	public static Fragment GetRecipeDetailFragmentWithoutTechniqueBarWithoutUserInfoOverlayer(Recipe_Detail_Data recipe_detail_data,int FrameColor){
		RecipeDetailFragment recipe_detail_fragment=null;
		
		try{
			if (recipe_detail_data!=null) {
				recipe_detail_fragment=RecipeDetailFragment.newInstanceWithoutTechniqueBarWithoutUserInfoOverlayer(recipe_detail_data,FrameColor);
			}
			else {
				DebugHelper.PrintErrorMessage("FragmentHelper -> GetRecipeDetailFragmentWithoutTechniqueBarWithUserInfoOverlayer : Recipe_Detail_Data is null");
			}
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetRecipeDetailFragmentWithoutTechniqueBarWithUserInfoOverlayer : "+e.toString());
		}
		
		return recipe_detail_fragment;
	}
	
	/**
	 * Builds the recipe tab holder from a ServerDataHolder and wires two listeners. Only a null
	 * sdh is handled, returning null with a log message. There is no try block, so an exception
	 * from newInstance or either setter propagates to the caller. The main and callback listeners
	 * are forwarded even if they are null.
	 */
	public static Fragment TabHolderSetUp(ServerDataHolder sdh,
			DataCallListeningFragment.OnFetchingDataNeededListener main,
			RecipeTabFragment.OnTabChangedListener callback,
			int FrameColor){
		RecipeTabFragment tab_fragment=null;
		
		if(sdh!=null){
			tab_fragment=RecipeTabFragment.newInstance(sdh,FrameColor);
			// The listeners can only be set once newInstance has returned an object, so both
			// setters run after construction.
			tab_fragment.setOnFetchingDataNeededListener(main);
			tab_fragment.setOnTabChangedListener(callback);
		}
		else {
			DebugHelper.PrintErrorMessage("FragmentHelper -> TabHolderSetUp : ServerDataHolder is null");
		}
		
		return tab_fragment;
	}
	
	/**
	 * Requires all five listing holders to be non-null. If any one is null, nothing is built and
	 * null is returned with a single generic log line that does not say which holder was missing.
	 * For example, passing null for promotion_listing_data alone still yields null.
	 */
	public static Fragment GetPremiumMainMenu(int FrameColor,
			Chef_Listing_Data featured_chef_listing_data,
			Tips_Listing_Data main_tips_listing_data,
			Premium_Recipe_Listing_Data premium_recipe_listing_data,
			Promotion_Listing_Data promotion_listing_data,
			Premium_Coupon_Listing_Data premium_coupon_listing_data,
			DataCallListeningFragment.OnFetchingDataNeededListener main){
		
		PremiumMainFragment fm=null;
		
		if (featured_chef_listing_data!=null&&main_tips_listing_data!=null&&premium_recipe_listing_data!=null&&promotion_listing_data!=null&&premium_coupon_listing_data!=null) {
			try{
				fm=PremiumMainFragment.newInstance(FrameColor,
						featured_chef_listing_data,
						main_tips_listing_data,
						premium_recipe_listing_data,
						promotion_listing_data,
						premium_coupon_listing_data);
				fm.setOnFetchingDataNeededListener(main);
				
			}
			catch(Exception e){
				// getMessage can itself be null for some exceptions, so this log line may end in
				// the text "null".
				DebugHelper.PrintErrorMessage("FragmentHelper -> GetPremiumMainMenu : "+e.getMessage());
				// Reset so that a failure in setOnFetchingDataNeededListener, after newInstance
				// already succeeded, returns null instead of a fragment with no listener attached.
				fm=null;
			}
		}
		else {
			DebugHelper.PrintErrorMessage("FragmentHelper -> GetPremiumMainMenu : One of Data is null");
		}
		
		return fm;
	}
	
	/**
	 * Overload that builds the premium main fragment from the frame color alone and does no data
	 * check. It still returns null if construction or listener wiring throws.
	 */
	public static Fragment GetPremiumMainMenu(int FrameColor,
			DataCallListeningFragment.OnFetchingDataNeededListener main){
		
		PremiumMainFragment fm=null;
		
			try{
				fm=PremiumMainFragment.newInstance(FrameColor);
				fm.setOnFetchingDataNeededListener(main);
				
			}
			catch(Exception e){
				DebugHelper.PrintErrorMessage("FragmentHelper -> GetPremiumMainMenu : "+e.getMessage());
				fm=null;
			}
		
		
		return fm;
	}
	
	/**
	 * Null chef_detail_data is rejected before construction and yields null with a log message. A
	 * construction or listener failure also yields null after the fragment reference is cleared.
	 */
	public static Fragment GetPremiumChefDetailFragment(int FrameColor,Chef_Detail_Data chef_detail_data,DataCallListeningFragment.OnFetchingDataNeededListener main){
		PremiumChefDetailFragment pdf=null;
		
		if (chef_detail_data!=null) {
			try{
				pdf=PremiumChefDetailFragment.newInstance(FrameColor,chef_detail_data);
				pdf.setOnFetchingDataNeededListener(main);
				
			}
			catch(Exception e){
				DebugHelper.PrintErrorMessage("FragmentHelper -> GetPremiumChefDetailFragment : "+e.getMessage());
				pdf=null;
			}
		}
		else {
			DebugHelper.PrintErrorMessage("FragmentHelper -> GetPremiumChefDetailFragment : One of Data is null");
		}
		
		return pdf;
	}
	
	/**
	 * Forwards all four data holders to newInstance without checking them for null. Whether a null
	 * holder is accepted depends entirely on PremiumChefListTabFragment. Any exception becomes a
	 * logged null.
	 */
	public static Fragment GetPremiumChefListTabFragment(int FrameColor,Chef_Listing_Data all_chef_listing_data,Chef_Listing_Data featured_chef_listing_data,
			Chef_Listing_Data recommend_chef_listing_data,District_Data district_data,DataCallListeningFragment.OnFetchingDataNeededListener main){
		
		PremiumChefListTabFragment ptf=null;
		
		try{
			ptf=PremiumChefListTabFragment.newInstance(FrameColor,all_chef_listing_data,featured_chef_listing_data,recommend_chef_listing_data,district_data);
			ptf.setOnFetchingDataNeededListener(main);
			
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper -> GetPremiumChefListTabFragment : "+e.getMessage());
			ptf=null;
		}
		
		return ptf;
	}
	
	/**
	 * Passes the all, featured and recommend recipe listings plus the cuisine data to newInstance
	 * in that order, with no null checks. Any exception is logged and null is returned.
	 */
	public static Fragment GetPremiumRecipeListTabFragment(int FrameColor,
			Premium_Recipe_Listing_Data premium_recipe_listing_data_all,
			Premium_Recipe_Listing_Data premium_recipe_listing_data_featured,
			Premium_Recipe_Listing_Data premium_recipe_listing_data_recommand,
			Cuisine_Data cuisine_data,
			DataCallListeningFragment.OnFetchingDataNeededListener main){
		PremiumRecipeListTabFragment ptf=null;
		
		
		try{
			ptf=PremiumRecipeListTabFragment.newInstance(FrameColor,premium_recipe_listing_data_all,premium_recipe_listing_data_featured,premium_recipe_listing_data_recommand,cuisine_data);
			ptf.setOnFetchingDataNeededListener(main);
			
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper -> GetPremiumRecipeListTabFragment : "+e.getMessage());
			ptf=null;
		}
		
		
		return ptf;
	}
	
	/**
	 * Wraps tips_listing_data in a PremiumTipsStaggeredListFragment and attaches the fetch
	 * listener. A null tips_listing_data is forwarded unchecked.
	 */
	public static Fragment GetPremiumTipsListFragment(int FrameColor,Tips_Listing_Data tips_listing_data,DataCallListeningFragment.OnFetchingDataNeededListener main){
		PremiumTipsStaggeredListFragment ptslf=null;
		
		try{
			ptslf=PremiumTipsStaggeredListFragment.newInstance(FrameColor,tips_listing_data);
			ptslf.setOnFetchingDataNeededListener(main);
			
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper -> GetPremiumTipsListFragment : "+e.getMessage());
			ptslf=null;
		}		
		
		return ptslf;
	}
	
	/**
	 * Attaches no listener, unlike most builders here. Null promotion_detail_data is forwarded to
	 * newInstance unchecked, and an exception leaves pdf null, which is then returned.
	 */
	public static Fragment GetPromotionDetailFragment(int FrameColor,Promotion_Detail_Data promotion_detail_data){
		PromotionDetailFragment pdf=null;
		
		try{
			pdf=PromotionDetailFragment.newInstance(FrameColor,promotion_detail_data);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetPromotionDetailFragment : "+e.toString());
		}
		
		return pdf;
	}
	
	/**
	 * Builds the promotion app listing and attaches the fetch listener. Any failure during
	 * construction or wiring returns null.
	 */
	public static Fragment GetPromotionAppListingFragment(int FrameColor,Promotion_Listing_Data promotion_listing_data,DataCallListeningFragment.OnFetchingDataNeededListener main){
		PromotionAppListingFragment paff=null;
		
		try{
			paff=PromotionAppListingFragment.newInstance(FrameColor, promotion_listing_data);
			paff.setOnFetchingDataNeededListener(main);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetPromotionDetailFragment : "+e.toString());
			paff=null;
		}
		
		return paff;		
	}
	
	/**
	 * Forwards the premium coupon, promotion and personal coupon listings to newInstance in that
	 * order, then attaches the listener. Nothing is checked for null beforehand.
	 */
	public static Fragment GetPremiumCouponListTabFragment(int FrameColor,Premium_Coupon_Listing_Data premium_coupon_listing_data,
			Promotion_Listing_Data promotion_listing_data,
			My_Coupon_Listing_Data my_coupon_listing_data,
			DataCallListeningFragment.OnFetchingDataNeededListener main){
		PremiumCouponListTabFragment ptf=null;
		
		try{
			ptf=PremiumCouponListTabFragment.newInstance(FrameColor, premium_coupon_listing_data,promotion_listing_data,my_coupon_listing_data);
			ptf.setOnFetchingDataNeededListener(main);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => PremiumCouponListTabFragment : "+e.toString());
			ptf=null;
		}
		
		return ptf;
	}
	
	/**
	 * Null coupon_detail_data returns null without any log line, unlike the other guarded
	 * builders. An exception thrown after the guard is logged and also returns null.
	 */
	public static Fragment GetPremiumCouponDetailFragment(int FrameColor,Coupon_Detail_Data coupon_detail_data,DataCallListeningFragment.OnFetchingDataNeededListener main){
		PremiumCouponDetailFragment pcdf=null;
		
		if (coupon_detail_data!=null) {
			try{
				pcdf=PremiumCouponDetailFragment.newInstance(FrameColor, coupon_detail_data);
				pcdf.setOnFetchingDataNeededListener(main);
			}
			catch(Exception e){
				DebugHelper.PrintErrorMessage("FragmentHelper => GetPremiumCouponDetailFragment : "+e.toString());
				pcdf=null;
			}
		}
		
		return pcdf;
	}
	
	/**
	 * Needs only the frame color and the fetch listener. An exception during construction or
	 * wiring becomes a logged null.
	 */
	public static Fragment GetAccountLoginFragment(int FrameColor,DataCallListeningFragment.OnFetchingDataNeededListener main){
		AccountLoginFragment alf=null;
		
		try{
			alf=AccountLoginFragment.newInstance(FrameColor);
			alf.setOnFetchingDataNeededListener(main);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetAccountLoginFragment : "+e.toString());
			alf=null;
		}
		
		return alf;
	}
	
	/**
	 * The map is passed to HomeTabFragment.newInstance as is. Because it is a LinkedHashMap,
	 * iterating it yields entries in the order the caller inserted them. Each value is the list of
	 * advertising items for that key.
	 */
	public static Fragment GetHomeTabFragment(int FrameColor,LinkedHashMap<String, ArrayList<Home_Advertising_Display_Item>> tab,DataCallListeningFragment.OnFetchingDataNeededListener main){
		HomeTabFragment htf=null;
		
		try{
			htf=HomeTabFragment.newInstance(tab);
			htf.setOnFetchingDataNeededListener(main);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetHomeTabFragment : "+e.toString());
			htf=null;
		}
		
		return htf;
	}
	
	/**
	 * Forwards the login data, the four bookmark listings and the two my-stuff listings to
	 * newInstance in exactly the parameter order shown. Swapping two same-typed arguments would
	 * compile but hand the fragment the wrong listing. None of the values is checked for null.
	 */
	public static Fragment GetAccountBookMarkFragment(int FrameColor,
			Login_Data login_data,
			Bookmark_Listing_Data recipe_bookmark_listing_data,
			Bookmark_Listing_Data video_bookmark_listing_data,
			Bookmark_Listing_Data gallery_bookmark_listing_data,
			Bookmark_Listing_Data member_recipe_bookmark_listing_data,
			List_My_Stuff_Data list_my_stuff_data_Recipe,
			List_My_Stuff_Data list_my_stuff_data_Gallery,
			DataCallListeningFragment.OnFetchingDataNeededListener main){
		AccountBookMarkFragment abmf=null;
		
		try{
			abmf=AccountBookMarkFragment.newInstance(FrameColor,
					login_data, 
					recipe_bookmark_listing_data,
					video_bookmark_listing_data,
					gallery_bookmark_listing_data, 
					member_recipe_bookmark_listing_data,
					list_my_stuff_data_Recipe,
					list_my_stuff_data_Gallery);
			abmf.setOnFetchingDataNeededListener(main);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetHomeTabFragment : "+e.toString());
			abmf=null;
		}
		
		return abmf;
	}
	
	/**
	 * Attaches only the block-click listener, which is a different type from the fetch listener
	 * used elsewhere. The bottom-reached listener is left unset. Use the four-argument overload
	 * when the list must react to scrolling to its end.
	 */
	public static Fragment GetGeneralStaggeredListingFragment(int FrameColor,API_Listing_Data api_listing_data,
			GeneralStaggeredListingFragment.OnRecipeBlockClickListener main){
		GeneralStaggeredListingFragment gslf=null;
		
		try{
			gslf=GeneralStaggeredListingFragment.newInstance(FrameColor, api_listing_data);
			gslf.setOnRecipeBlockClickListener(main);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetGeneralStaggeredListingFragment : "+e.toString());
			gslf=null;
		}
		
		return gslf;
	}
	
	/**
	 * Same as the three-argument overload, but also registers sub so the fragment can report
	 * reaching the bottom of the list. Both listeners are set after construction, and a failure in
	 * either setter returns null.
	 */
	public static Fragment GetGeneralStaggeredListingFragment(int FrameColor,API_Listing_Data api_listing_data,
			GeneralStaggeredListingFragment.OnRecipeBlockClickListener main,
			GeneralStaggeredListingFragment.OnListReachTheBottomListener sub){
		GeneralStaggeredListingFragment gslf=null;
		
		try{
			gslf=GeneralStaggeredListingFragment.newInstance(FrameColor, api_listing_data);
			gslf.setOnRecipeBlockClickListener(main);
			gslf.setOnListReachTheBottomListener(sub);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetGeneralStaggeredListingFragment : "+e.toString());
			gslf=null;
		}
		
		return gslf;
	}
	
	/**
	 * Forwards user_profile_data unchecked, then attaches the fetch listener. Any exception
	 * becomes a logged null.
	 */
	public static Fragment GetProfileFragment(int FrameColor,User_Profile_Data user_profile_data,DataCallListeningFragment.OnFetchingDataNeededListener main){
		ProfileFragment pff=null;
		
		try{
			pff=ProfileFragment.newInstance(FrameColor, user_profile_data);
			pff.setOnFetchingDataNeededListener(main);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetProfileFragment : "+e.toString());
			pff=null;
		}
		
		return pff;
	}
	
	/**
	 * This method takes the section header before the API listing, but newInstance receives them
	 * the other way round: api_listing_data first, then section_header_data, then the search-bar
	 * flag. Keep that order when editing the call.
	 */
	public static Fragment GetSectionFragment(int FrameColor,Section_Header_Data section_header_data,API_Listing_Data api_listing_data,DataCallListeningFragment.OnFetchingDataNeededListener main,boolean shouldSearchBarShown){
		SectionFragment sf=null;
		
		try{
			sf=SectionFragment.newInstance(FrameColor, api_listing_data,section_header_data,shouldSearchBarShown);
			sf.setOnFetchingDataNeededListener(main);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetSectionFragment : "+e.toString());
			sf=null;
		}
		
		return sf;
	}
	
	/**
	 * Builds the sign-up screen from the frame color only. The catch logs under the
	 * GetSectionFragment label, so a failure here shows up in the log with that text.
	 */
	public static Fragment GetSignUpFragment(int FrameColor,DataCallListeningFragment.OnFetchingDataNeededListener main){
		SignUpFragment sf=null;
		
		try{
			sf=SignUpFragment.newInstance(FrameColor);
			sf.setOnFetchingDataNeededListener(main);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetSectionFragment : "+e.toString());
			sf=null;
		}
		
		return sf;
	}
	
	/**
	 * Uses VideoFragment.getInstance with the frame color, listing and header in that order. The
	 * fetch listener arrives as the parameter named sub.
	 */
	public static Fragment GetVideoFragment(int FrameColor,
			DataCallListeningFragment.OnFetchingDataNeededListener sub,
			API_Listing_Data api_listing_data,
			Section_Header_Data section_header_data){
		VideoFragment vf=null;
		
		try{
			vf=VideoFragment.getInstance(FrameColor,api_listing_data,section_header_data);
			vf.setOnFetchingDataNeededListener(sub);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetVideoFragment : "+e.toString());
			vf=null;
		}
		
		return vf;
	}
	
	/**
	 * The data is accepted as any Serializable and passed straight through. Note that getInstance
	 * takes data before FrameColor, the reverse of most factories here. Two listeners are wired:
	 * fetch requests go to main and button events go to sub.
	 */
	public static Fragment GetGalleryCreateEditFromFragment(int FrameColor,Serializable data,DataCallListeningFragment.OnFetchingDataNeededListener main,GalleryCreateEditFromFragment.OnButtonListener sub){
		GalleryCreateEditFromFragment fragment=null;
		
		try{
			fragment=GalleryCreateEditFromFragment.getInstance(data,FrameColor);
			fragment.setOnFetchingDataNeededListener(main);
			fragment.setOnButtonListener(sub);
		}
		catch(Exception e){
			DebugHelper.PrintErrorMessage("FragmentHelper => GetGalleryCreateEditFromFragment : "+e.toString());
			fragment=null;
		}
		
		return fragment;
	}
	
	public static Fragment GetRecipeCreateEditFromFragment(int FrameColor,Recipe_Detail_Data data,
			DataCallListeningFragment.OnFetchingDataNeededListener main,
			RecipeCreateEditFromFragment.OnButtonListener sub){
		// Has no try block and no null check. An exception from getInstance or either setter
		// propagates to the caller, and a null return from getInstance would make the next line
		// throw NullPointerException.
		RecipeCreateEditFromFragment fragment=RecipeCreateEditFromFragment.getInstance(FrameColor,data);
		
		fragment.setOnFetchingDataNeededListener(main);
		fragment.setOnButtonListener(sub);
		
		return fragment;
	}
}
