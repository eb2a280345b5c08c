/*
 * A full-width button that shares the content in a ShareInformation to Facebook. The constructor
 * sizes the view, silently reopens any cached Facebook session to refresh the global Facebook user
 * profile, and installs a click handler. A click uses the native Facebook share dialog when the
 * installed app supports it, and otherwise falls back to the web feed dialog through
 * publishFeedDialog and showFeedDialog, which need an open active session. Both paths notify the
 * inherited communityDialogOnShowListener when a dialog is shown.
 */
package air.com.daydaycook.mobile.Community_Buttons;

import air.functional_class.DebugHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;
import air.mobile.component.Community_Entity.Community_Buttons.BaseCommunityButton;
import air.mobile.component.Community_Entity.ShareInformation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

public class FacebookShareButton extends BaseCommunityButton {
	
	/**
	 * Height in pixels, handed to the base class and reused by initView as the layout height.
	 */
	private int ButtonHeight ;
	private Context context;
	/**
	 * Supplies the link, picture, title, subtitle and description for both the native share dialog
	 * and the web feed dialog.
	 */
	private ShareInformation shareInformation ; // Information needs to be pass in for better understanding
	/**
	 * Passed only to the DebugHelper.PrintMessage call in the click handler; the session logs use
	 * PrintErrorMessage and do not read it.
	 */
	private boolean isDebug = AppInfo.DebugMode.FacebookShareButton;
	
	/**
	 * The context is cast to Activity here and in both dialog paths, so it must be an Activity or
	 * the cast throws ClassCastException. The helper is typed Object and is used only when it is a
	 * UiLifecycleHelper.
	 */
	public FacebookShareButton(final Context context, int Resource, String Title, int ButtonHeight, final ShareInformation shareInformation, final Object uiLifecycleHelper) {
		super(context, Resource, Title, ButtonHeight);
		
		this.context = context ;
		this.ButtonHeight = ButtonHeight ;
		this.shareInformation = shareInformation ;
		
		initView();
		
		// Open an existing facebook session without showing login UI
		facebookSessionInit((Activity)context, false);
		
		//Button Action
		this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DebugHelper.PrintMessage(String.valueOf(FacebookDialog.canPresentShareDialog(context, 
		                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)), isDebug);
				// Check whether able to open native Facebook App
				if (FacebookDialog.canPresentShareDialog(context, 
		                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {		         
		            // Native path: the link, picture, caption (taken from the title) and
		            // description go to the installed Facebook app's share dialog.
		            FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder((Activity)context)
			                .setLink(shareInformation.getLinkToShare())
			                .setPicture(shareInformation.getImagePathToShare())
			                .setCaption(shareInformation.getTitleToShare())
			                .setDescription(shareInformation.getDescriptionToShare())
		                .build();
		            // In this path the listener is told before the dialog is presented; in the
		            // feed path it is told after show().
		            if (communityDialogOnShowListener!=null)
					{
						communityDialogOnShowListener.onCommunityDialogOnShow();
					}
		            // present() launches the native dialog, and the helper tracks the pending call
		            // so the app's result can be routed back; without a UiLifecycleHelper the
		            // built dialog is not presented.
		            if (uiLifecycleHelper instanceof UiLifecycleHelper)
				 	{
		            	((UiLifecycleHelper) uiLifecycleHelper).trackPendingDialogCall(shareDialog.present());
				    }
		        } else {
		        	// The native app can't show the share dialog, so fall back to the web feed
		        	// dialog, which needs an open session.
		        	publishFeedDialog();
		        }
					
			}		
		});
		
	}//End of constructor
	
	//Init view layout to this button	
	private void initView()
	{
		//Set Parameter of the button
		LinearLayout.LayoutParams parameterWrap = new LinearLayout.LayoutParams(
	        LinearLayout.LayoutParams.MATCH_PARENT, ButtonHeight);
		// Zero margins and padding, with MATCH_PARENT width, let the button fill its row edge to
		// edge.
		parameterWrap.setMargins(0, 0, 0, 0);
		setLayoutParams(parameterWrap);
		setPadding(0, 0, 0, 0);
	}//End of initView
	
	private void publishFeedDialog() {
        Session session = Session.getActiveSession();
        // A missing or closed session can't back a feed dialog, so one is opened first.
        if (session == null || !session.isOpened()) {
        	// Passing true lets Facebook show its login UI; the callback below only logs the
        	// resulting state.
        	Session.openActiveSession((Activity) context, true,  new Session.StatusCallback()
			{
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					if (state.isOpened())
					{
						DebugHelper.PrintErrorMessage("DDC fb session : Opened"); //Successful call
					}
					else
					{
						if (exception!=null)
						{
							DebugHelper.PrintErrorMessage("DDC fb session Excpt : " + exception.toString());
						}
						else
						{
							DebugHelper.PrintErrorMessage("DDC fb session State : " + state.toString());
						}
					}
				}	
			});
        	
        } else {
        	showFeedDialog();
        }

    }
	
	public void showFeedDialog()
	{
	    // Web feed parameters: unlike the native path, caption takes the subtitle and the title
	    // goes to name.
	    Bundle params = new Bundle();
	    params.putString("name", shareInformation.getTitleToShare());
	    params.putString("caption", shareInformation.getSubtitleToShare());	    
	    params.putString("description", shareInformation.getDescriptionToShare());
	    params.putString("link", shareInformation.getLinkToShare());
	    params.putString("picture", shareInformation.getImagePathToShare());
	
	    WebDialog feedDialog = (
	        new WebDialog.FeedDialogBuilder(context, Session.getActiveSession(), params))
	        .setOnCompleteListener(new WebDialog.OnCompleteListener() {
	
	            @Override
	            public void onComplete(Bundle values, FacebookException error) {
	                // A null error with no post_id still means the user dismissed the dialog with
	                // Cancel; only a returned post_id counts as posted.
	                if (error == null) {
	                    // When the story is posted, echo the success
	                    final String postId = values.getString("post_id");
	                    if (postId != null) {
	                        Toast.makeText(context,
	                        		LanguageHelper.getInstance().getTranslatedWord("Posted"),
	                            Toast.LENGTH_SHORT).show();
	                    } else {
	                        // User clicked the Cancel button
	                        Toast.makeText(context, 
	                        		LanguageHelper.getInstance().getTranslatedWord("Publish cancelled"), 
	                            Toast.LENGTH_SHORT).show();
	                    }
	                } else if (error instanceof FacebookOperationCanceledException) {
	                    // User clicked the "x" button
	                    Toast.makeText(context, 
	                    		LanguageHelper.getInstance().getTranslatedWord("Publish cancelled"), 
	                        Toast.LENGTH_SHORT).show();
	                } else {
	                    // Generic, ex: network error
	                    Toast.makeText(context, 
	                    		LanguageHelper.getInstance().getTranslatedWord("Publish error"), 
	                        Toast.LENGTH_SHORT).show();
	                }
	            }
	
	        })
	        .build();
	    
	    feedDialog.show();
	    
		if (communityDialogOnShowListener!=null)
		{
			communityDialogOnShowListener.onCommunityDialogOnShow();
		}
	}
	
	//Init Facebook Session (this will try open a facebook session and create, if none is there)
	private void facebookSessionInit(final Activity activity, boolean isReact)
	{
		// isReact is passed as allowLoginUI; the constructor passes false, so this only reopens a
		// cached session and never prompts for login.
		Session.openActiveSession(activity, isReact,  new Session.StatusCallback()
		{
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				// With an open session, fetch the user's profile asynchronously through a /me
				// request.
				if (session.isOpened())
				{
					//Able to call out a Session, Read Facebook information
					Request.newMeRequest(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user,Response response)
						{							
							// Stores the profile in Globals only when a user came back and it
							// differs from the one already stored.
							if ((!Globals.GetFacebookUserInfo().equals(user)) && (user!=null)) //Assign only when facebook user combo not equal current profile
							{
								Globals.SetFacebookUserInfo(user);								
							}
						}						
					 }).executeAsync();					
					
				}
				else
				{
					if (exception!=null)
					{
						DebugHelper.PrintErrorMessage("DayDayCook session is not opened - Exception : " + exception.toString());
					}
					else if (state!=null)
					{
						DebugHelper.PrintErrorMessage("DayDayCook session is not opened - State : " + state.toString());
					}
					else
					{
						DebugHelper.PrintErrorMessage("DayDayCook session is not opened - Unknown");
					}
				}
			}
		});
	}//End of facebookSessionInit

}
