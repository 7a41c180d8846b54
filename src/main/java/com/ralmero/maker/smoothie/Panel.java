/*
 * Draws a full-screen smoothie-drinking scene on a SurfaceView and turns taps into drinking and
 * eating actions. The constructor decodes and scales every bitmap once. It picks the glass,
 * design, stand and smoothie frames from numbers held in Settings, and it builds an off-screen
 * bitmap that holds the eating background. A ViewThread is handed this panel; it is started when
 * the surface is created and told to stop when the surface is destroyed. doDraw paints the layers
 * in a fixed back-to-front order. onTouchEvent acts when the finger lifts: corner buttons open the
 * store page or a dialog, a straw tap advances the smoothie frame, and any other tap erases part
 * of the off-screen bitmap.
 */
package com.ralmero.maker.smoothie;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class Panel extends SurfaceView implements SurfaceHolder.Callback {
	MediaPlayer EatSound;
	MediaPlayer drinkSound;
	private ViewThread mThread;
	Bitmap bgr;
	Bitmap Rateus;
	Bitmap Menu;
	Bitmap glassDesign;
	Bitmap glass;
	Bitmap glassStand;
    Bitmap Smoothie1;
    Bitmap Smoothie2;
    Bitmap Smoothie3;
    Bitmap Smoothie4;
    Bitmap Smoothie5;
    Bitmap Smoothie6;
    Bitmap Smoothie7;
    Bitmap Smoothie8;
    
    ArrayList<Bitmap> SmoothieAnim;
	private Context contextt;
	/**
	 * Last touch position, set on ACTION_DOWN and ACTION_MOVE; it starts at -100, off screen.
	 */
	int X=-100,Y=-100;
	MainExitDialog mainExitDialog;
	/**
	 * Index into SmoothieAnim. Values 0 to 7 draw a frame, and 8 or more draw no smoothie at all.
	 * Each straw tap raises it with no upper bound.
	 */
	int currentDrawingSmoothieNo=0;
	Paint paint; 
	/**
	 * Bound to result in the constructor, so drawing through it changes that off-screen layer
	 * rather than the screen; doDraw's parameter of the same name shadows it.
	 */
	private Canvas canvas;
	/**
	 * Scaled to a fixed 80 by 80 pixels, not through getX/getY, so each erased spot is the same
	 * pixel size on every screen.
	 */
	private Bitmap mask;
	ImageView decorateAgainBtn, notNowBtn;
	/**
	 * Off-screen layer the size of Settings.cameraWidth by cameraHeight. It starts as the eating
	 * background and loses a spot on every eating tap.
	 */
	Bitmap result;
	/**
	 * Paint used for the off-screen layer; its Xfermode is switched on only for the duration of
	 * each erase.
	 */
	private Paint p;
	int count=0;
	
	/**
	 * Everything is decoded and scaled here, so layout sizes follow the screen size at
	 * construction time. The Settings selection numbers must already be set when the panel is
	 * built.
	 */
	public Panel(Context context) {
		super(context);
		// Registers this view for surface callbacks, which start and stop the drawing thread.
		getHolder().addCallback(this);
		// This first thread is never started here; surfaceCreated sees it is not alive and
		// replaces it with a fresh one.
		mThread = new ViewThread(this);
		contextt=context;
		EatSound=MediaPlayer.create(context, R.raw.eat);
		drinkSound=MediaPlayer.create(context, R.raw.drinking);
	     
		
	       BitmapFactory.Options options = new BitmapFactory.Options();
	    
	     
	       // Applies to the two decodeFile calls, which read the background images at full 32-bit
	       // colour.
	       options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    
	   
	       
		// decodeFile returns null when the file is missing or unreadable, and the later scaling of
		// bgr then throws.
		bgr = BitmapFactory.decodeFile("/mnt/sdcard/TempSmoothie/Smoothie"+Settings.MainBg,options); 
				
		Rateus=BitmapFactory.decodeResource(context.getResources(), R.drawable.rate);
		// Button sizes are in 540 by 960 layout units; on a 1080-wide screen, getX(104) is 104 *
		// 1080 / 540 = 208 pixels.
		Rateus=Bitmap.createScaledBitmap(Rateus, getX(104), getY(104), true);
		Menu=BitmapFactory.decodeResource(context.getResources(), R.drawable.menu);
     	Menu=Bitmap.createScaledBitmap(Menu, getX(104), getY(104), true);
     	
     	
     	// Design numbers 1 to 16 each pick one resource. 0 means no design, so both the scaling
     	// below and the draw in doDraw are skipped.
     	if(Settings.selectedGlassDesignNo==1)
     	glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des1);
     	if(Settings.selectedGlassDesignNo==2)
     	glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des2);
     	if(Settings.selectedGlassDesignNo==3)
         glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des3);
     	if(Settings.selectedGlassDesignNo==4)
         glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des4);
     	if(Settings.selectedGlassDesignNo==5)
         glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des5);
     	
     	if(Settings.selectedGlassDesignNo==6)
         glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des6);
     	if(Settings.selectedGlassDesignNo==7)
         glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des7);
     	if(Settings.selectedGlassDesignNo==8)
         glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des8);
     	if(Settings.selectedGlassDesignNo==9)
         glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des9);
     	if(Settings.selectedGlassDesignNo==10)
         glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des10);
     	
     	if(Settings.selectedGlassDesignNo==11)
            glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des11);
        	if(Settings.selectedGlassDesignNo==12)
            glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des12);
        	if(Settings.selectedGlassDesignNo==13)
            glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des13);
        	if(Settings.selectedGlassDesignNo==14)
            glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des14);
        	if(Settings.selectedGlassDesignNo==15)
            glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des15);
        	
        	if(Settings.selectedGlassDesignNo==16)
            glassDesign=BitmapFactory.decodeResource(context.getResources(), R.drawable.des16);
     	if(Settings.selectedGlassDesignNo!=0)
     	glassDesign=Bitmap.createScaledBitmap(glassDesign, getX(276), getY(286), true);
     	
     	
             	 // Glass numbers 1 to 24 each pick one resource. The glass is always scaled and
             	 // drawn, so selectedGlassNo must fall in that range.
             	 if(Settings.selectedGlassNo==1)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass1);
                 if(Settings.selectedGlassNo==2)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass2);
                 if(Settings.selectedGlassNo==3)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass3);
                 if(Settings.selectedGlassNo==4)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass4);
                 if(Settings.selectedGlassNo==5)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass5);
                 
                 if(Settings.selectedGlassNo==6)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass6);
                 if(Settings.selectedGlassNo==7)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass7);
                 if(Settings.selectedGlassNo==8)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass8);
                 if(Settings.selectedGlassNo==9)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass9);
                 if(Settings.selectedGlassNo==10)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass10);
                 
                 
                 if(Settings.selectedGlassNo==11)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass11);
                 if(Settings.selectedGlassNo==12)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass12);
                 if(Settings.selectedGlassNo==13)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass13);
                 if(Settings.selectedGlassNo==14)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass14);
                 if(Settings.selectedGlassNo==15)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass15);
                 
                 
                 if(Settings.selectedGlassNo==16)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass16);
                 if(Settings.selectedGlassNo==17)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass17);
                 if(Settings.selectedGlassNo==18)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass18);
                 if(Settings.selectedGlassNo==19)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass19);
                 if(Settings.selectedGlassNo==20)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass20);
                 
                 
                 if(Settings.selectedGlassNo==21)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass21);
                 if(Settings.selectedGlassNo==22)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass22);
                 if(Settings.selectedGlassNo==23)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass23);
                 if(Settings.selectedGlassNo==24)
             		 glass=BitmapFactory.decodeResource(context.getResources(), R.drawable.glass24);
                 
     
     	
     	// Scaled to 291 by 313 layout units, matching the position doDraw uses at (130, 427).
     	glass=Bitmap.createScaledBitmap(glass, getX(291), getY(313), true);

     	if(Settings.selectedGlassStandNo==1)
     		glassStand=BitmapFactory.decodeResource(context.getResources(), R.drawable.stand1);
     	if(Settings.selectedGlassStandNo==2)
     		glassStand=BitmapFactory.decodeResource(context.getResources(), R.drawable.stand2);
     	if(Settings.selectedGlassStandNo==3)
             glassStand=BitmapFactory.decodeResource(context.getResources(), R.drawable.stand3);
     	if(Settings.selectedGlassStandNo==4)
             glassStand=BitmapFactory.decodeResource(context.getResources(), R.drawable.stand4);
     	if(Settings.selectedGlassStandNo==5)
             glassStand=BitmapFactory.decodeResource(context.getResources(), R.drawable.stand5);
     	
     	if(Settings.selectedGlassStandNo==6)
            glassStand=BitmapFactory.decodeResource(context.getResources(), R.drawable.stand6);
     	if(Settings.selectedGlassStandNo==7)
            glassStand=BitmapFactory.decodeResource(context.getResources(), R.drawable.stand7);
     	if(Settings.selectedGlassStandNo==8)
            glassStand=BitmapFactory.decodeResource(context.getResources(), R.drawable.stand8);
     	
     	
     	// Both branches scale to the same 287 by 319 layout size, so any nonzero stand number is
     	// handled alike; 0 leaves glassStand unset and undrawn.
     	if(Settings.selectedGlassStandNo==8)
     		glassStand=Bitmap.createScaledBitmap(glassStand, getX(287), getY(319), true);
     	else if(Settings.selectedGlassStandNo!=0)     	
     	glassStand=Bitmap.createScaledBitmap(glassStand, getX(287), getY(319), true);
     	
     	
     	// Fruit numbers 1 to 6 each choose a set of eight frames. All eight are scaled
     	// unconditionally afterwards, so selectedFruitNo must be in that range.
     	if(Settings.selectedFruitNo==1)
     	{
     		Smoothie1=BitmapFactory.decodeResource(context.getResources(), R.drawable.m1);
     		Smoothie2=BitmapFactory.decodeResource(context.getResources(), R.drawable.m2);
     		Smoothie3=BitmapFactory.decodeResource(context.getResources(), R.drawable.m3);
     		Smoothie4=BitmapFactory.decodeResource(context.getResources(), R.drawable.m4);
     		Smoothie5=BitmapFactory.decodeResource(context.getResources(), R.drawable.m5);
     		Smoothie6=BitmapFactory.decodeResource(context.getResources(), R.drawable.m6);
     		Smoothie7=BitmapFactory.decodeResource(context.getResources(), R.drawable.m7);
     		Smoothie8=BitmapFactory.decodeResource(context.getResources(), R.drawable.m8);
     	}
     	
     	else if(Settings.selectedFruitNo==2)
     	{
     		Smoothie1=BitmapFactory.decodeResource(context.getResources(), R.drawable.ch1);
     		Smoothie2=BitmapFactory.decodeResource(context.getResources(), R.drawable.ch2);
     		Smoothie3=BitmapFactory.decodeResource(context.getResources(), R.drawable.ch3);
     		Smoothie4=BitmapFactory.decodeResource(context.getResources(), R.drawable.ch4);
     		Smoothie5=BitmapFactory.decodeResource(context.getResources(), R.drawable.ch5);
     		Smoothie6=BitmapFactory.decodeResource(context.getResources(), R.drawable.ch6);
     		Smoothie7=BitmapFactory.decodeResource(context.getResources(), R.drawable.ch7);
     		Smoothie8=BitmapFactory.decodeResource(context.getResources(), R.drawable.ch8);
     	}
     	else if(Settings.selectedFruitNo==3)
     	{
     		Smoothie1=BitmapFactory.decodeResource(context.getResources(), R.drawable.bl1);
     		Smoothie2=BitmapFactory.decodeResource(context.getResources(), R.drawable.bl2);
     		Smoothie3=BitmapFactory.decodeResource(context.getResources(), R.drawable.bl3);
     		Smoothie4=BitmapFactory.decodeResource(context.getResources(), R.drawable.bl4);
     		Smoothie5=BitmapFactory.decodeResource(context.getResources(), R.drawable.bl5);
     		Smoothie6=BitmapFactory.decodeResource(context.getResources(), R.drawable.bl6);
     		Smoothie7=BitmapFactory.decodeResource(context.getResources(), R.drawable.bl7);
     		Smoothie8=BitmapFactory.decodeResource(context.getResources(), R.drawable.bl8);
     	}
    else 	if(Settings.selectedFruitNo==4)
     	{
     		Smoothie1=BitmapFactory.decodeResource(context.getResources(), R.drawable.st1);
     		Smoothie2=BitmapFactory.decodeResource(context.getResources(), R.drawable.st2);
     		Smoothie3=BitmapFactory.decodeResource(context.getResources(), R.drawable.st3);
     		Smoothie4=BitmapFactory.decodeResource(context.getResources(), R.drawable.st4);
     		Smoothie5=BitmapFactory.decodeResource(context.getResources(), R.drawable.st5);
     		Smoothie6=BitmapFactory.decodeResource(context.getResources(), R.drawable.st6);
     		Smoothie7=BitmapFactory.decodeResource(context.getResources(), R.drawable.st7);
     		Smoothie8=BitmapFactory.decodeResource(context.getResources(), R.drawable.st8);
     	}
     	
    else 	if(Settings.selectedFruitNo==5)
     	{
     		Smoothie1=BitmapFactory.decodeResource(context.getResources(), R.drawable.pp1);
     		Smoothie2=BitmapFactory.decodeResource(context.getResources(), R.drawable.pp2);
     		Smoothie3=BitmapFactory.decodeResource(context.getResources(), R.drawable.pp3);
     		Smoothie4=BitmapFactory.decodeResource(context.getResources(), R.drawable.pp4);
     		Smoothie5=BitmapFactory.decodeResource(context.getResources(), R.drawable.pp5);
     		Smoothie6=BitmapFactory.decodeResource(context.getResources(), R.drawable.pp6);
     		Smoothie7=BitmapFactory.decodeResource(context.getResources(), R.drawable.pp7);
     		Smoothie8=BitmapFactory.decodeResource(context.getResources(), R.drawable.pp8);
     	}
    else 	if(Settings.selectedFruitNo==6)
     	{
     		Smoothie1=BitmapFactory.decodeResource(context.getResources(), R.drawable.bn1);
     		Smoothie2=BitmapFactory.decodeResource(context.getResources(), R.drawable.bn2);
     		Smoothie3=BitmapFactory.decodeResource(context.getResources(), R.drawable.bn3);
     		Smoothie4=BitmapFactory.decodeResource(context.getResources(), R.drawable.bn4);
     		Smoothie5=BitmapFactory.decodeResource(context.getResources(), R.drawable.bn5);
     		Smoothie6=BitmapFactory.decodeResource(context.getResources(), R.drawable.bn6);
     		Smoothie7=BitmapFactory.decodeResource(context.getResources(), R.drawable.bn7);
     		Smoothie8=BitmapFactory.decodeResource(context.getResources(), R.drawable.bn8);
     	}
    	
     	// Every frame gets the same 272 by 311 layout size, so frames can swap in place at the one
     	// draw position.
     	Smoothie1=Bitmap.createScaledBitmap(Smoothie1, getX(272), getY(311), true);
     	Smoothie2=Bitmap.createScaledBitmap(Smoothie2, getX(272), getY(311), true);
     	Smoothie3=Bitmap.createScaledBitmap(Smoothie3, getX(272), getY(311), true);
     	Smoothie4=Bitmap.createScaledBitmap(Smoothie4, getX(272), getY(311), true);
     	Smoothie5=Bitmap.createScaledBitmap(Smoothie5, getX(272), getY(311), true);
     	Smoothie6=Bitmap.createScaledBitmap(Smoothie6, getX(272), getY(311), true);
     	Smoothie7=Bitmap.createScaledBitmap(Smoothie7, getX(272), getY(311), true);
     	Smoothie8=Bitmap.createScaledBitmap(Smoothie8, getX(272), getY(311), true);
     	// List order is frame 1 to frame 8, indexed directly by currentDrawingSmoothieNo.
     	SmoothieAnim=new ArrayList<Bitmap>(Arrays.asList(Smoothie1,Smoothie2,Smoothie3,Smoothie4,Smoothie5,Smoothie6,Smoothie7,Smoothie8));
		
		// Scaled to the camera size rather than through getX/getY, so it matches the size of
		// result exactly.
		bgr = Bitmap.createScaledBitmap(bgr, (int) Settings.cameraWidth, (int) Settings.cameraHeight, true); 
		// Built once and shown again on every Menu tap.
		mainExitDialog=new MainExitDialog(context);
	    
	    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setColor(Color.TRANSPARENT);
        paint.setAlpha(0);
        canvas = new Canvas();
		// Drawn at its own pixel size into result. If it is larger than result it is clipped, and
		// if it is smaller the rest of result stays transparent.
		Bitmap mainImage = BitmapFactory.decodeFile("/mnt/sdcard/TempSmoothie/Smoothie"+Settings.EatingBg,options); 
		
        mask = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.image2);
        mask = Bitmap.createScaledBitmap(mask, 80, 80, true);
        // A new ARGB_8888 bitmap starts fully transparent, so only the pixels copied from
        // mainImage are opaque.
        result = Bitmap.createBitmap((int)Settings.cameraWidth,(int)Settings.cameraHeight, Bitmap.Config.ARGB_8888);
        
        // Must come before the draw below so that mainImage lands in result.
        canvas.setBitmap(result);
        p = new Paint();
        p.setFilterBitmap(false);
        canvas.drawBitmap(mainImage, 0, 0, p);
        
        // Shown once each time a panel is constructed.
        Toast.makeText(contextt, "Tap On Straw to Drink And On Items To Eat...", Toast.LENGTH_LONG).show();
	    
	}
		
		
	
	/**
	 * Layers are painted back to front. The smoothie frame goes under the glass so the glass
	 * outline covers it, and result sits over bgr so erased spots reveal bgr. On a 1080 by 1920
	 * screen, the smoothie lands at getX(142) = 284 and getY(429) = 858.
	 */
	public void doDraw(Canvas canvas){
	
		canvas.drawBitmap(bgr, 0, 0, null);
		canvas.drawBitmap(result, 0,0, null);
		canvas.drawBitmap(Rateus, getX(10), getY(800), null);
		canvas.drawBitmap(Menu, getX(390), getY(800), null);
		if(currentDrawingSmoothieNo<8)
		canvas.drawBitmap(SmoothieAnim.get(currentDrawingSmoothieNo), getX(142), getY(429),null);
		canvas.drawBitmap(glass, getX(130), getY(427), null);
		if(Settings.selectedGlassDesignNo!=0)
		canvas.drawBitmap(glassDesign, getX(142), getY(455), null);
		if(Settings.selectedGlassStandNo==8)
			canvas.drawBitmap(glassStand, getX(165), getY(540), null);
		else if(Settings.selectedGlassStandNo!=0)
		canvas.drawBitmap(glassStand, getX(165), getY(540), null);
	}
	
	
	/**
	 * Only ACTION_UP triggers actions; down and move just record the position. Hit tests are
	 * checked in order (rate button, menu button, straw area, then anything else), so the first
	 * match wins.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	 
	       switch (ev.getAction())
	       {
	       
	           case MotionEvent.ACTION_MOVE:
		               invalidate();
		               X=(int) ev.getX();
		               Y=(int)ev.getY(); 
	                 break;
	     
	 
	           case MotionEvent.ACTION_DOWN:
	        	   X=(int) ev.getX();
		               Y=(int)ev.getY(); 	 
	               break;
	              
	           case MotionEvent.ACTION_UP:
	        	 
	               // The box comes from the scaled button bitmap's own size, and strict
	               // comparisons leave its exact edges outside.
	               if(ev.getX()>getX(10) && ev.getX()<getX(10)+Rateus.getWidth() && ev.getY()>getY(800) && ev.getY()<getY(800)+Rateus.getHeight())
	   		       { 
                       // Opens the store listing for this app's package through an ACTION_VIEW
                       // intent; startActivity throws if no installed app handles the market
                       // scheme.
                       String url = "market://details?id="+contextt.getPackageName();
	   				   Intent i = new Intent(Intent.ACTION_VIEW);
	   				   i.setData(Uri.parse(url));
	   				   contextt.startActivity(i);
	   		   	   }
	        	   else if(ev.getX()>getX(390) && ev.getX()<getX(390)+Menu.getWidth() && ev.getY()>getY(800) && ev.getY()<getY(800)+Menu.getHeight())
	   		       {
	   				   // Pops up the pause dialog over the scene; the Menu button does nothing
	   				   // else.
	   				   mainExitDialog.show();
	   		   	   }
	        	   
	        	   
	        	   
	        	   else if(ev.getX()>getX(70) && ev.getX()<getX(160) && ev.getY()>getY(150) && ev.getY()<getY(320))
	               {
	        		   // Tap trace: from 0, the first straw tap gives 1 and plays the sound. The
	        		   // eighth tap gives 8, which hides the smoothie and plays nothing.
	        		   currentDrawingSmoothieNo++;
	        		   
	        		   if(Settings.SoundsEnable==true)
	   				   {   
	   	                    try{
	   				      // The same limit as in doDraw, so the sound stops once the last frame is
	   				      // gone.
	   				      if(currentDrawingSmoothieNo<8)
	   										drinkSound.start();  
	   				        
	   									
	   								} catch (java.lang.IllegalStateException e) {
	   									// MediaPlayer.start throws IllegalStateException when the
	   									// player is in a state that cannot start; the tap is then
	   									// silent but still counted.
	   									e.printStackTrace();
	   								}
	   				   } 
	        		   
	   		   	   }	
	        	   
	        	   else
	        	   {
	        	   // Erase the touched spot from the eating layer
	               p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                   // Centres the mask on the touch point, offset by half its 80-pixel size. DST_IN
                   // scales each pixel of result under the mask by the mask's alpha, so wherever
                   // the mask is transparent result becomes transparent and bgr shows through.
                   canvas.drawBitmap(mask, ev.getX()-mask.getWidth()/2, ev.getY()-mask.getHeight()/2, p);
                   // Resets the mode so later draws with p copy normally.
                   p.setXfermode(null);
                   Log.e("touch", "UP");
                   
                   
                   if(Settings.SoundsEnable==true)
  				   {   
  	                    try{
  									 // Plays on every eating tap; unlike drinking, there is no
  									 // count or limit.
  									 EatSound.start();
  				        
  									
  								} catch (java.lang.IllegalStateException e) {
  									e.printStackTrace();
  								}
  				   } 
	                }
	 
	                 break;
	       }
	 
	       // Returning true for every event keeps the down, move and up events of each gesture
	       // coming to this view.
	       return true;
	 }
	
	
	
	 /**
	  * Resizing needs no action, because all sizes were fixed in the constructor.
	  */
	 @Override 
	    public void surfaceChanged(SurfaceHolder holder, int format, int width,
	        int height) {
	            
	    }
	    @Override
	    public void surfaceCreated(SurfaceHolder holder) {
	            
	        // A Java Thread cannot be started twice, so a new one is created whenever the current
	        // one is not alive, including the never-started one from the constructor.
	        if(!mThread.isAlive()){
	            mThread = new ViewThread(this);
	            mThread.setRunning(true);
	            mThread.start();
	        }
	        
	    }
	    @Override
	    public void surfaceDestroyed(SurfaceHolder holder) {
	            
	        if(mThread.isAlive()){
	            // Only signals the loop through setRunning(false); it does not wait for the thread
	            // to end before the surface goes away.
	            mThread.setRunning(false);
	        }
	    } 
		
	    /**
	     * Takes a float, so it overloads View.getX() instead of overriding it. It maps a position
	     * on a 540-wide layout to screen pixels: x = 390 on a 720-wide screen gives 390 * 100 /
	     * 540 = 72.22, then 72.22 / 100 * 720 = 520, and the cast truncates the result.
	     */
	    public int getX(float x)
		{
			float x_=  (x*100.0f) / 540.0f;
			return (int)( x_ / 100.0f* getScreenWidth());
		} 
		
		/**
		 * Queries the display on every call and returns the whole display width, not the view
		 * width.
		 */
		private float getScreenWidth() {
	        Display display = ((WindowManager)contextt.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
	        return display.getWidth();
		}
		/**
		 * The same mapping for a 960-tall layout: y = 800 on a 1920-tall screen gives 1600.
		 */
		public int getY(float y)
		{
			float y_=  (y*100.0f) / 960.0f;
			return (int)( y_ / 100.0f* getScreenHeight());
		}
		
		private float getScreenHeight() {
	        Display display = ((WindowManager)contextt.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
	        return display.getHeight();
		} 
	 
		
		/**
		 * Non-static inner class, so it writes the panel's button fields and uses contextt to
		 * finish or start activities.
		 */
		public class MainExitDialog extends Dialog implements android.view.View.OnClickListener
	    {     	
	        
	        public MainExitDialog(Context context) {
	                super(context);
	                // Must run before setContentView, because a window feature cannot be requested
	                // once content has been added.
	                requestWindowFeature(Window.FEATURE_NO_TITLE);
	                setContentView(R.layout.pausedialouge);
	                // Back presses and outside touches do not dismiss the dialog; only the Not Now
	                // button closes it.
	                setCancelable(false);
	    		    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    		    
	    		    // Looks up the two buttons in the pausedialouge layout that setContentView
	    		    // just loaded.
	    		    decorateAgainBtn=(ImageView)findViewById(R.id.again);
	    		    notNowBtn=(ImageView)findViewById(R.id.notNow);
	    		   
	    		    decorateAgainBtn.setOnClickListener(this);
	    		    notNowBtn.setOnClickListener(this);
	            }
	        
	        @Override
	        public void onClick(View v) {
	        
	        // Casts contextt to Activity, so the panel must be hosted by an Activity. It finishes
	        // that activity, then launches PreparationActivity.
	        if (v == decorateAgainBtn) {
	        	 ((Activity) contextt).finish();
	    		  contextt.startActivity(new Intent(contextt,PreparationActivity.class));
	        	
	        }
	        // Closes only the dialog and leaves the scene running.
	        if (v == notNowBtn) {            
	        	cancel();
	        }	
	    }   
	    	
	    } 
}
