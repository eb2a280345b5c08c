/*
 * Builds an in-memory English-to-Chinese lookup table once per singleton instance and answers
 * translation requests against it. The constructor runs init, which allocates the dictionary and
 * fills it through putNewWord. Each English phrase maps to a small map holding "en", "tc" and "sc"
 * entries. getTranslatedWord looks up the phrase, then the language code, and returns the English
 * input whenever either lookup misses. Destroy drops the shared reference so the next getInstance
 * builds a fresh table.
 */
package air.functional_class;

import air.global_variable_set.Globals;

import java.util.HashMap;

public class LanguageHelper {

	/**
	 * Shared instance, created lazily by getInstance and cleared by Destroy; code still holding an
	 * earlier reference keeps using that object's table after Destroy.
	 */
	private static LanguageHelper instance = null;
	/**
	 * Outer key is the English phrase exactly as passed, with case, spacing and punctuation, so
	 * "Gallery" and "gallery" are separate entries; inner key is a language code.
	 */
	private HashMap<String, HashMap<String, String>> mDictionary;
	/**
	 * Set true in init's finally block, even when filling stops on an exception.
	 */
	private boolean isInit = false;
	
	/**
	 * Constructing the object fills the whole table, so the first getInstance call pays that cost.
	 */
	protected LanguageHelper(){
		this.init();
	}
	
	/**
	 * synchronized so two threads calling at once cannot both see null and build two instances.
	 */
	public static synchronized LanguageHelper getInstance(){
	      if(instance == null){
	         instance = new LanguageHelper();
	      }
	      return instance;
	}
	
	/**
	 * Allocates a new dictionary before checking isInit; since init is called only from the
	 * constructor, isInit is still false here and the fill runs for every new instance.
	 */
	private void init(){
		mDictionary = new HashMap<String, HashMap<String, String>>();	
		
		if (!isInit) {
			// One try wraps every call, so an exception escaping any putNewWord call skips all
			// later calls while the entries added before it stay.
			try {
				// Arguments: English key, Traditional Chinese, Simplified Chinese.
				// A key that is already present keeps its first translation.
			
					putNewWord( "The Hottest", "最熱推介", "最热推介");
					
					putNewWord( "Top 10", "十大食譜", "十大食谱");
					
					putNewWord( "Best of The Week", "每週食譜", "每周食谱");
					
			
					putNewWord("Main","主頁","主页");
					
					putNewWord("Meal Planners","膳食規劃師","膳食规划师");
					
					putNewWord("Recipe","食譜","食譜");
					
					putNewWord("Back","上一頁","上一页");
					
			
					putNewWord("Member Recipes","會員食譜","会员食谱");
					
					putNewWord("Find Inspiration","尋找靈感","寻找灵感");
					
			
					putNewWord( "Meal Planner", "膳食規劃", "膳食规划");
					
					putNewWord( "The Hottest recipes", "熱門食譜", "热门食谱");
					
					putNewWord( "Gallery", "圖庫", "图库");
					
					// Lookups match case exactly, so the lower-case form needs its own entry.
					putNewWord( "gallery", "圖庫", "图库");
					
			
					putNewWord("Member Gallery","會員圖庫","会员图库");
					
			
					putNewWord( "PRESET MEAL PLANNERS", "預 定 餐 單", "预 定 餐 单");
					
			
					putNewWord( "Meal Design", "膳食設計", "膳食设计");
					
					putNewWord( "Search", "搜尋", "搜寻");
					
					putNewWord( "CHOSEN INGREDIENTS", "已選的配料", "已选的配料");
					
					putNewWord( "Please select ingredients", "請選擇成分", "请选择配料");
					
					putNewWord( "Categories", "目錄", "目录");
					
			
					putNewWord( "Search recipes or ingredients", "搜索食譜或配料", "搜索食谱或配料");
					
					
					putNewWord("Posted","發佈成功","发布成功");
					
					
					putNewWord("Publish cancelled","發佈取消","发布取消");
					
					putNewWord("Publish error","發佈錯誤","发布错误");
					
					
					putNewWord("Difficulty","難度","难度");
					
					putNewWord("Taste","味道","味道");

					putNewWord("Technique","技巧","技巧");
					
					putNewWord("Time Required","需時","需时");
					
					
					putNewWord("Share","分享","分享");
				
					
					putNewWord("Direction","做法","做法");	
					putNewWord("Video","視頻","視頻");
					putNewWord("Tips","提示","提示");	
					putNewWord("Ingredients","食材","食材");
					
					putNewWord("Twitter","Twitter","推特");	
					putNewWord("Facebook","Facebook","脸书");
					putNewWord("Pinterest","Pinterest","拼趣");
					putNewWord("Weibo","微博","微博");
					putNewWord("Weixin","微信","微信");
					putNewWord("Wei Xin Apps not found !","微信應用未發現 !","微信应用未发现 !");
					putNewWord("Abnormal Error found from Wei Xin Registration !","微信註冊錯誤 !","微信注册错误 !");
					
					// This key and the next were added earlier, so both calls are reported as
					// existing and change nothing; "Please select ingredients" keeps its earlier
					// Traditional Chinese text rather than the one given here.
					putNewWord("CHOSEN INGREDIENTS","已選的配料","已选的配料");	
					putNewWord("Please select ingredients","請選擇配料","请选择配料");	
					
					putNewWord("Search Result","搜索結果","搜索结果");	
										
					putNewWord("Recipe search","食譜搜索","食谱搜索");	
					putNewWord("Video search","視頻搜索","视频搜索");
					putNewWord("Gallery search","圖庫搜索","图库搜索");	
					
					putNewWord("Suggested Meal Planner","我的膳食規劃","我的膳食规划");	
					// Distinct from the later "Please Enter the Bookmark name :" key because of
					// the trailing space; a caller must pass the exact spacing to reach either
					// entry.
					putNewWord("Please Enter the Bookmark name : ","請輸入書籤名稱","请输入书签名称：");	
					putNewWord("Ingredient & Direction","材料 及 製法","材料 及 制法");		
					putNewWord("Meal Planner Result","膳食規劃結果","膳食规划结果");	
					
					putNewWord("Please Enter the Bookmark name :","請輸入書籤名稱：","请输入书签名称：");	
					
					
					putNewWord("Master Chef","星級大廚","星级大厨");
				
					putNewWord("Coupons","優惠券","优惠券");	
					
					putNewWord("Cooking Tips","烹飪小貼士","烹饪小贴士");
					putNewWord("Quick Browse","食譜快搜","食谱快搜");
					putNewWord("Free iPad Apps","免費iPad應用程序","免费iPad应用程序");
					
					putNewWord("HOME","主頁","主页");
					putNewWord("RECIPES","食譜","食谱");
					putNewWord("recipe","食譜","食谱");
					putNewWord("VIDEOS","視頻","视频");
					putNewWord("video","視頻","视频");
					putNewWord("ACCOUNT","帳戶","帐户");
					putNewWord("UPGRADE","升級","升级");
					
					
					putNewWord("Cuisine","烹飪","烹饪");
					putNewWord("Promotion","推介","推介");
					putNewWord("ALL","所有","所有");
					putNewWord("FEATURED","精選","精选");
					putNewWord("WHAT'S HOT","熱選","热选");
					putNewWord("INSPIRATION","靈感","灵感");
					putNewWord("Premium","專享","专享");
										
					putNewWord("My Member Recipe","我的會員食譜","我的会员食谱");
					putNewWord("My Gallery","我的圖冊","我的图册");
					putNewWord("My Video","我的視频","我的视频");
					putNewWord("My Recipe","我的食譜","我的食谱");
					putNewWord("My Bookmarks","我的書籤","我的书签");
					putNewWord("My DDC","我的日日煮","我的日日煮");
					putNewWord("My Account","我的帳戶","我的帐户");
					putNewWord("My Coupon","我的優惠券","我的优惠券");
					
					putNewWord("Account","帳戶","帐户");
					// Key already added earlier, so this call is reported and ignored.
					putNewWord("Main","主頁","主页");
					putNewWord("Male","男","男");
					putNewWord("Female","女","女");
					putNewWord("Confirm","確認","确认");
					
					putNewWord("Profile","個人資料","个人资料");
					
					putNewWord("DISTRICT","地區","地区");
					putNewWord("Coupon","優惠券","优惠券");
					
					putNewWord("Save","保存","保存");
					
					putNewWord("Username","用戶名稱","用户名称");
					putNewWord("E-mail","電郵","电邮");
					putNewWord("Blogger Name","簡稱","簡稱");
					putNewWord("Password","密碼","密码");
					putNewWord("General","一般","一般");
					putNewWord("Phone Number","電話號碼","电话号码");
					
					putNewWord("Personal Information","個人資料","个人资料");
					putNewWord("Gender","性别","性别");
					putNewWord("Birthday","生日","生日");
					putNewWord("Country","國家/城市","國家/城市");
					putNewWord("Income","收入","收入");
					
					putNewWord("Children","子女數目","子女数目");
					putNewWord("Address","地址","地址");
					putNewWord("Address line 1","地址 － 1","地址 － 1");
					putNewWord("Address line 2","地址 － 2","地址 － 2");
					putNewWord("Address line 3","地址 － 3","地址 － 3");
					putNewWord("Address line 4","地址 － 4","地址 － 4");
					putNewWord("Loading","載入中","载入中");
					putNewWord("Sign In","登入","登入");
					putNewWord("Sign Out","登出","登出");
					
					putNewWord("Sign Up","登記","登记");
					putNewWord("Forgot Password","忘記密碼","忘记密码");
										
					putNewWord("Please Enter Your Phone Number !","請輸入您的手機號碼！","请输入您的手机号码！");
					putNewWord("Bind","捆綁","捆绑");
					putNewWord("Unbind","解綁","解绑");
					putNewWord("Unbind fails !","解綁失敗！","解绑失败！");
					
					putNewWord("Your DDC Points : ","你的日日煮點数：","你的日日煮点数：");
					putNewWord("Registered on ","註冊於 ","註冊於 ");
										
					putNewWord("Setting","設定","设定");
					putNewWord("Language","語言","语言");
					putNewWord("About DDC","關於日日煮","关于日日煮");
					putNewWord("Terms & Conditions","條款及細則","条款及细则");

					
					putNewWord("Register","註冊","註冊");
					
					putNewWord("Should more than 5 chars !","必需多於5個字元","必需多于5个字元");
					putNewWord("Retyped password not matched !","重新輸入的密碼與原本的密碼不相配！","重新输入的密码与原本的密码不相配！");
					putNewWord("Please Retype Password !","請重新輸入密碼！","请重新输入密码！");
					
					putNewWord("Please Retype Password","請重新輸入密碼","请重新输入密码");
					putNewWord("Inspiration Result","靈感結果","灵感结果");
					
					putNewWord("Create Gallery","新增圖片","新增图片");
					putNewWord("Edit Gallery","編輯圖片","编辑图片");
					putNewWord("Create Recipe","新增食譜","新增食谱");
					putNewWord("Edit Recipe","編輯食譜","编辑食谱");
								
					putNewWord("Unstable network connection","網絡連接不穩定","网络连接不稳定");
					putNewWord("Re-Load","重試","重试");
					
					putNewWord("Enter new e-mail","輸入新的電子郵件","输入新的电子邮件");
					
					putNewWord("Retype your new e-mail","重新輸入新的電子郵件","重新输入新的电子邮件");
					putNewWord("Please check your email to confirm the change","請檢查您的電子郵件，以確認有關變更","请检查您的电子邮件，以确认有关变更");
					putNewWord("Share Your Thoughts!","立即留言!","立即留言!");
					// All three values equal the key, so this phrase comes back in English
					// whatever language is asked for.
					putNewWord("Write a comment","Write a comment","Write a comment");	
					

					putNewWord("Take","拍","拍");	
					
					putNewWord("On Going","進行中","进行中");	
					
					putNewWord("Description","描述","描述");	
					
					putNewWord("Tags","標籤","标签");
					
					putNewWord("Steps","步驟","步骤");	
				
					putNewWord("+ Add Step","+ 增加步驟","+ 增加步骤");	
					
					putNewWord("POST","發佈","发布");	
					
					putNewWord("SAVE AND CONTINUE","保存並繼續","保存并继续");	

				
					putNewWord("Delete","刪除","删除");	
								
				
					// Same key as the line above; the second call is reported and leaves the entry
					// unchanged.
					putNewWord("Delete","刪除","删除");	
					
					putNewWord("hour","時","時");	
					
					putNewWord("min","分","分");
					
					putNewWord("sec","秒","秒");			

				
					putNewWord("Camera","相機","相機");	
									
				
					putNewWord("Title","標題","标题");		
					
					putNewWord("Title :","標題 :","标题 :");	
					
					putNewWord("Cancel","取消","取消");					
				
				
					putNewWord("Monthly Special","每月精選","每月精选");	
				
				
					putNewWord("Chef Recipes","主廚食譜","主厨食谱");	
				
				
					putNewWord("Promotion Detail","推廣詳情","推广详情");	
					
					putNewWord("Expiry Date:","到期日：","到期日：");	
					
				
					putNewWord("Get this coupon","獲取優惠券","获取优惠券");	
				
					putNewWord("Custom Code","客戶代碼","客户代码");	
							
					putNewWord("Copy code","複製代碼","复制代码");	
				
				
					// Key already added a few lines up; reported and ignored.
					putNewWord("Promotion Detail","推廣詳情","推广详情");	
				
				
					putNewWord("Go Now","立即前往","立即前往");	
				
				
					putNewWord("Register success","注冊成功","注册成功");	
					
					putNewWord("Email is in use","電郵已被使用","电邮已被使用");	
					putNewWord("Username is in use","用戶名已被使用","用户名已被使用");	
					putNewWord("Nickname is in use","暱稱已被使用","昵称已被使用");	
					
					putNewWord("Loading Data","資料下載中","资料下载中");									
					
					putNewWord("Please Log in first !","請先登錄！","请先登录！");	
					
					
					putNewWord("Expired","已過期","已过期");	
								
					putNewWord("Used","已使用","已使用");
					
					
					putNewWord("Upload Photo","上載圖片","上载图片");
					putNewWord("Post your Delicious Dishes","發表您的美味食譜","发表您的美味食谱");
					putNewWord("Create New Recipes","創建新的食譜","创建新的食谱");
					
					putNewWord("Share your beautiful cooking photos to others","分享你美麗的烹飪照片給別人","分享你美丽的烹饪照片给别人");
					putNewWord("Share your new recipes with other members","分享您的新配方與其他成員","分享您的新配方与其他成员");
					
					putNewWord("Please enter title","請輸入標題","请输入标题");
					putNewWord("Please enter description","請輸入描述","请输入描述");	
					
					putNewWord("Please choose your photo","請選擇您的照片","请选择您的照片");
					
					putNewWord("Your photo has been uploaded","您的照片已上載/更新！","您的照片已经上传/更新！");
					
					putNewWord("Error : Server connection error !","錯誤：服務器連接錯誤","错误：服务器连接错误 !");
					putNewWord("Error : Image upload failed","圖片上傳失敗","图片上传失败");
					
					putNewWord("Edit ingredients : ","編輯材料：","编辑材料：");	
									
			} catch (Exception e) {
				DebugHelper.PrintErrorMessage("LanguageHelper error : " + e.getMessage());
			} finally {
				isInit = true;
			}		
		}
	}

	/**
	 * Returns true only when a new entry was stored; a key already present is reported through
	 * DebugHelper and left unchanged with false returned, and init ignores the result. The "en"
	 * entry holds the key itself, so asking for "en" returns the input phrase.
	 */
	private boolean putNewWord(String EngWord, String TChineseWord, String SChineseWord){
		boolean result = false;
		
		if(mDictionary.containsKey(EngWord)){		
			DebugHelper.PrintErrorMessage("Word with Key - " + EngWord + " exist");
		} else {

			HashMap<String, String> temp = new HashMap<String, String>();
			
			try {
				
				temp.put("en", EngWord);
				temp.put("tc", TChineseWord);
				temp.put("sc", SChineseWord);
				
				// Stored only after all three inner entries are set, so a half-filled inner map is
				// never added to the dictionary.
				mDictionary.put(EngWord, temp);

				result = true;
				
			} catch (Exception ex){
				DebugHelper.PrintErrorMessage("putNewWord : " + ex.toString());
			}
		}
		
		return result;		
	}
	
	/**
	 * Returns the stored text when both the phrase and the language code are found, otherwise the
	 * input phrase unchanged. Example: ("Back", "sc") returns the Simplified entry, while ("Back",
	 * "fr") finds the phrase but no "fr" key, reports it and returns "Back". A null phrase or null
	 * code simply misses the HashMap lookup, so a null phrase comes back as null.
	 */
	public String getTranslatedWord(String EngWord, String Language){

	    if (!mDictionary.containsKey(EngWord)){

	    	DebugHelper.PrintErrorMessage("No Such Word exist : " + EngWord);
	    	
	    } else {
	    	
	    	HashMap<String, String> temp = mDictionary.get(EngWord);
	    	
	    	try {
	    	
	    		if(temp.containsKey(Language)){
		    		// Overwrites the parameter as the result, so every miss path returns the
		    		// caller's own text.
		    		EngWord = temp.get(Language);
		    	} else {
	    	    	DebugHelper.PrintErrorMessage("No Such Word exist : " + EngWord);
		    	}
	    	} catch (Exception ex){
	    		DebugHelper.PrintErrorMessage("No Such Language exist : " + ex.toString());
	    	}
	    }
	    
		return EngWord;
	}
	
	/**
	 * Uses the code from Globals.GetGlobalLanguage; any value other than "en", "tc" or "sc" yields
	 * the English phrase.
	 */
	public String getTranslatedWord(String EngWord){
	    return this.getTranslatedWord(EngWord, Globals.GetGlobalLanguage());
	}
	
	/**
	 * Only clears the static reference; the next getInstance builds and refills a new table.
	 */
	public static void Destroy(){
		if(instance != null){
			instance = null;
		}
	}	
	
	
}
