/*
 * Counts how often each banner is shown within a time window, kept per sid in SharedPreferences.
 * Each banner's value is stored as maskedStartTime_count_duration, with the yyyyMMddHHmmss start
 * time passed through encrypt. update reads the live count with load and writes it back one higher
 * through save, and loadAll lists every banner whose window is still open.
 */
package com.elmefen;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

//xor on basic data
public class FrequencyCapHandler {
	
	/**
	 * XOR mask used by encrypt both for storing and for reading the start time.
	 */
	public static int  key =  59823483;

	/**
	 * load gives 0 for a missing, expired or differently sized window, so such a banner restarts
	 * at count 1.
	 */
	public static void update(Context ctx, String sid, String bannerid, int fc_dura){
		SharedPreferences freqCapPref = ctx.getSharedPreferences("pixel_freqCap_encrypt_" + sid ,0);
		
		int count = load(freqCapPref, bannerid, fc_dura);
		
		save(freqCapPref, bannerid, count+=1, fc_dura);
	}
	
	public static String loadAll(Context ctx, String sid){
	    SharedPreferences freqCapPref = ctx.getSharedPreferences("pixel_freqCap_encrypt_" + sid ,0);
	    
        Map<String, ?> freqCapDatas= freqCapPref.getAll();
        String strResult = "";
        // This loop variable is the banner id and hides the static XOR key; encrypt still uses the
        // field.
        for (String key : freqCapDatas.keySet()) {
            String[] freqCapData = ((String) freqCapDatas.get(key)).split("_");
            freqCapData[0] = FrequencyCapHandler.encrypt(freqCapData[0]);
            
            int duration;
            if(freqCapData.length>=3){
                duration = Integer.parseInt(freqCapData[2]);
            }else{
                duration = 0;
            }

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                
                Calendar c = Calendar.getInstance();
                Calendar a = Calendar.getInstance();
                a.setTime(sdf.parse(freqCapData[0]));
                c.add(Calendar.SECOND, duration * -1);
                
                // Entries with duration 0 or none stored are never listed; output looks like
                // b1,2|b7,5|.
                if(duration>0 && !c.after(a)){
                    strResult += key + "," + freqCapData[1] +"|";
                }
                
                
                
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        
	    return strResult;
	}
	
	/**
	 * Keeps the old start time while the stored window is unexpired and of the same length, so the
	 * window runs from the first counted view. With fc_dura 3600, saves at 10:00 and 10:30 both
	 * keep 10:00, while a save at 11:01 restarts it.
	 */
	public static void save(SharedPreferences  freqCapPref, String bannerid, int count, int fc_dura){
		
		SharedPreferences.Editor freqEditor = freqCapPref.edit();
		String freqCapDataString = freqCapPref.getString(bannerid, "");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar c = Calendar.getInstance();
		Calendar a = Calendar.getInstance();
		
		//stored as encryptedTime_count_fc_dura
		String timeencrypt=FrequencyCapHandler.encrypt(sdf.format(c.getTime()))+"";
		
		if(!freqCapDataString.equals("")){
			String[] freqCapData = freqCapDataString.split("_");
			String timeUncrypt = FrequencyCapHandler.encrypt(freqCapData[0]);
						
			int duration;
			if(freqCapData.length>=3){
				duration = Integer.parseInt(freqCapData[2]);
			}else{
				duration = 0;
			}
			
			try {
				a.setTime(sdf.parse(timeUncrypt));
				c.add(Calendar.SECOND, duration * -1);
				if(duration==fc_dura && !c.after(a)){
					timeencrypt=freqCapData[0];
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			
		}
		
		freqEditor.putString(bannerid, timeencrypt+"_"+count+"_"+fc_dura);
		Config.LogDebug("FrequencyCapHandler", "Save Preferences bannerid:"+bannerid+" count:"+count+" date:"+FrequencyCapHandler.encrypt(timeencrypt)+" fc_dura:"+fc_dura);
		freqEditor.commit();
	}

	public static int load(SharedPreferences  freqCapPref, String bannerid, int fc_dura){
		
		
		int countrecord = 0;
		
		String freqCapDataString = freqCapPref.getString(bannerid, "");
		
		if(!freqCapDataString.equals("")){
			String[] freqCapData = freqCapDataString.split("_");
			freqCapData[0] = FrequencyCapHandler.encrypt(freqCapData[0]);
			
			int duration;
			if(freqCapData.length>=3){
				duration = Integer.parseInt(freqCapData[2]);
			}else{
				duration = 0;
			}
			
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				
				Calendar c = Calendar.getInstance();
				Calendar a = Calendar.getInstance();
				a.setTime(sdf.parse(freqCapData[0]));
				c.add(Calendar.SECOND, duration * -1);
				
				// Open while now minus duration is not after the start: started 10:00 with 3600
				// seconds, it stays open through 11:00:00.
				if(duration==fc_dura && !c.after(a)){
					countrecord = Integer.parseInt(freqCapData[1]);
				}
				
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			

		}
		
		return countrecord;
	}
	
	/**
	 * XOR is its own inverse, so one call both masks a timestamp and unmasks a stored one; input
	 * that is not a decimal long makes Long.parseLong throw NumberFormatException.
	 */
	public static String encrypt(String value) {
		String ret=(Long.parseLong(value)^key)+"";
		return ret;
	}
	
}
