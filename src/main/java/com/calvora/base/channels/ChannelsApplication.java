/*
 * Application entry point that sets up crash reporting and then delegates to a game application
 * class created by reflection. attachBaseContext first initialises CrashReporter with this
 * application. It then builds the named class with its no-argument constructor, passes this
 * application to its setApplication, and calls its attachBaseContext with this. When the class
 * cannot be created, crash reporting is initialised a second time, with the base context.
 */
package com.calvora.base.channels;

import android.app.Application;
import android.content.Context;

import com.calvora.base.crash.CrashReporter;
import com.calvora.base.log.Logger;

import java.lang.reflect.Method;

public class ChannelsApplication extends Application{

	/**
	 * Set once, in attachBaseContext; it stays null if loading or constructing the class fails,
	 * and that null selects the fallback branch.
	 */
	private Application gameApplication;
	private static final String GAME_APP_CLASS_NAME = "com.calvora.android.GameBaseApplication";
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		initUwan(this,this);
		// Create the game application reflectively and hand it this application
		if(gameApplication==null){
			gameApplication = (Application)instantiate(GAME_APP_CLASS_NAME,"setApplication",new Class[]{Application.class},this);
		}
		if(gameApplication!=null){
			invokeReflective(gameApplication, GAME_APP_CLASS_NAME,"attachBaseContext",new Class[]{Context.class},this);
		}else{
			initUwan(this,base);
		}
	}
	
	public static void initUwan(Application application,Context context) {
		Logger.d("msg", "channelsApplication, uwanAttachBaseContext");
		CrashReporter.getInstance().init(context);
	}
	
	
	/**
	 * Returns the new instance even when the follow-up method call fails, because invokeReflective
	 * catches its own exceptions. It returns null only when loading or constructing the class
	 * fails, and each such failure is logged.
	 */
	private Object instantiate(String className,String method,Class<?>[] argClazz,Object...args) {
		Object object = null;
		try {
			Class<?> clazz = Class.forName(className);
			if(clazz!=null){
				object = clazz.newInstance();
				invokeReflective(object, className, method, argClazz, args);
			}
		} catch (InstantiationException e) {
			Logger.d("info", " channelsApplication base InstantiationException e = "+e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.d("info", " channelsApplication base IllegalAccessException e = "+e.getMessage());
		} catch (ClassNotFoundException e) {
			Logger.d("info", " channelsApplication base ClassNotFoundException e = "+e.getMessage());
		}catch (Exception e){
			Logger.d("info", " channelsApplication base Exception e = "+e.getMessage());
		}
		return object;
	}
	
	/**
	 * The method is found with getMethod, so only public methods, inherited ones included, can be
	 * reached. A null target skips the call, and every failure is logged rather than thrown.
	 */
	@SuppressWarnings("rawtypes")
	private void invokeReflective(Object object,String className,String methodName,Class<?>[] argClazz,Object...args) {
		try {
			Class clazz = Class.forName(className);
			if(clazz!=null){
				Method method = clazz.getMethod(methodName, argClazz);
				Logger.d("info", " channelsApplication applicationInvoke initApplication = "+object);
				if(object!=null)
					method.invoke(object, args);
			}
		} catch (IllegalAccessException e) {
			Logger.d("info", " channelsApplication applicationInvoke IllegalAccessException e = "+e.getMessage());
		} catch (ClassNotFoundException e) {
			Logger.d("info", " channelsApplication applicationInvoke ClassNotFoundException e = "+e.getMessage());
		}catch (Exception e){
			Logger.d("info", " channelsApplication applicationInvoke Exception e = "+e.getMessage());
		}
	}
}
