/*
 * Sends a password-reset email for a validated address. It throttles sends with a per-day counter,
 * a send time and a date kept in SharedPreferences. A click checks the email format, then the
 * stored date, the daily count and a 60-second cooldown before calling the user service. Only a
 * successful send updates the stored counters.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivityInject extends BaseActivityInject {
	@SNIOC
	IUserService userService;

	SNElement etEmail;
	SNElement btnNext;

	SharedPreferences sp = null;
	SharedPreferences.Editor editor = null;
	Calendar c = null;
	SimpleDateFormat sdf = null;

	
	@Override
	public void onActivityCreate(Bundle onSavedInstanceState)
	{
		super.onActivityCreate(onSavedInstanceState);

		// The preferences keep three values: the daily send count ("cishu"), the last send time in
		// milliseconds ("time") and the day of the first counted send ("date").
		sp = this.getBaseActivity().getSharedPreferences("jiaming", Activity.MODE_PRIVATE);
		editor = sp.edit();
		// The day-level format makes any two sends on the same calendar day produce equal date
		// strings.
		sdf = new SimpleDateFormat("yyyy-MM-dd");

		
	}
	@Override
	public void onInjectEvent()
	{
		super.onInjectEvent();
        btnNext.click(new SNOnClickListener() {
            public void onClick(SNElement snElement) {
            	if(checkEmail(etEmail.text()))
            	{
            		// With no stored count, no send has been recorded yet, so the email is sent
            		// without any limit check.
            		if(sp.contains("cishu"))
            		{
            			// The limits apply only when the stored date is today.
            			if(sp.getString("date", "").equals(sdf.format(new Date()).toString()))
            			{
            				// The count limit is ten sends per day: a count of 9 still allows a
            				// send, and 10 blocks it.
            				if(sp.getInt("cishu", 0)>9)
            				{
            					$.toast("您使用找回密码的频率太高，请稍后再试", Toast.LENGTH_SHORT);
            				}
            				else
            				{
            					// A cooldown of 60 seconds applies between sends. For example,
            					// with 45,900 ms elapsed, integer division gives 45, so the toast
            					// below asks for 15 more seconds.
            					if((System.currentTimeMillis()-sp.getLong("time", 0))>60*1000)
            					{
            						sendEmail();
            						Log.v("cishudfdgdffd",sp.getString("date", "")+"*****"+(System.currentTimeMillis()-sp.getLong("time", 0)));
            					}
            					else
            					{
            						$.toast("请于"+(60-((System.currentTimeMillis()-sp.getLong("time", 0))/1000))+"s后重新发送邮件", Toast.LENGTH_SHORT);
            					}
            				}
            			}
            			else
            			{
            				// On a new day, all stored values are cleared, so the success handler
            				// takes its first-send branch and restarts the count at 1 with today's
            				// date.
            				editor.clear();
            				editor.commit();
            				sendEmail();
            			}
            		}
            		else
            		{
            			sendEmail();
            		}  
            	}
            	else
        		{
            		// The toast says the email format is invalid.
            		$.toast("邮箱格式不正确", Toast.LENGTH_SHORT);
        		}
            	
            }
        });
	}
	void sendEmail()
	{
		// The counters change only after the server accepts the request, so failed attempts do not
		// use up the daily limit or start the cooldown.
		userService.ForgetPassword(etEmail.text(), new ServiceResultListener() {
            public void onResult(final ServiceResult result) {
            	if (result.isSuccess())
                {
                	$.toast("密码重置流程已发送到您的邮箱，请注意查收", Toast.LENGTH_SHORT);
                	// While a count exists, the stored date is left unchanged, so the daily limit
                	// stays tied to the day of the first send.
                	if(sp.contains("cishu"))
                	{
                		editor.putLong("time", System.currentTimeMillis());
                		editor.putInt("cishu", sp.getInt("cishu", 0)+1);
                		editor.commit();
                	}
                	else
                	{
                		// Starts a new day's record: the count is set to 1, the time is set, and
                		// today's date is stored.
                		editor.putLong("time", System.currentTimeMillis());
                		editor.putInt("cishu", 1);
                		editor.putString("date", sdf.format(new Date()).toString());//获取当前日期
                		editor.commit();
                	}
                }
                else
                {
                	// A message of "0" means the email is not registered. Any other failure shows
                	// the server's message.
                	if("0".equals(result.getMessage()))
                	{
                		$.toast("您输入的邮箱不存在", Toast.LENGTH_SHORT);
                	}
                	else
                	{
                		$.toast(result.getMessage(), Toast.LENGTH_SHORT);
                	}
                	
                }
            }
        });
	}

    //检测邮箱地址是否合法
     boolean checkEmail(String email){
          boolean flag = false;
          try{
                  String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
                  Pattern regex = Pattern.compile(check);
                  Matcher matcher = regex.matcher(email);
                  flag = matcher.matches();
          }catch(Exception e){
                  flag = false;
          }
          return flag;
      }

}
