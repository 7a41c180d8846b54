/*
 * Builds and runs the smoothie decoration screen: a layered glass (straw, rim, smoothie, glass,
 * optional design and stand) over a swappable background, a four-slot thumbnail strip for ten item
 * categories, and paging arrows for both the category buttons and the thumbnails. The add methods
 * take an item number. Each one either asks the activity's handler to open the store, when Prefs
 * reports the item as not owned, or changes the scene. The change is either a swap of the image in
 * a fixed sprite's dedicated atlas or a new draggable sprite pushed onto AllLargeItemList, which
 * undo, dragging and the eating screenshots all read. Shared paging state is itemStart/itemEnd,
 * CurrentButton and tile index 1 of whichever category button is active. The constructor must run
 * loadres, which ends by calling setsizepositions and then addChilds, and getRating later locks
 * editing and leads to the sharing bar.
 */
package com.ralmero.maker.smoothie;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.ralmero.dynamicads.TenlogixAds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class DecorationScene extends Scene{
	
	/**
	 * Activity that supplies the texture, font and vertex buffer managers, the camera size, the
	 * sounds, the message handler and toasts; every texture helper reads it, so it must be
	 * assigned before loadres runs.
	 */
	public DecorationActivity cxt;
	/**
	 * Every atlas made by get_sprite, get_animatd_sprite and get_sprite_and_Atlas is appended
	 * here; nothing in this class removes entries.
	 */
	ArrayList<BitmapTextureAtlas> myTextures;
	/**
	 * Directory that all screenshots are written to; it is assigned only when external storage
	 * reports MEDIA_MOUNTED and otherwise stays null.
	 */
	private String FilePathTemp;
	/**
	 * Current screenshot file name, of the form "Smoothie" plus the Prefs file number plus ".png";
	 * it is rebuilt in the constructor, in Eat and in the success callbacks of every capture.
	 */
	private String fileName ;
	//layers
	Entity bgLayer,ItemLayer,MainItemLayer,ButtonLayer,glassLayer;
	//buttons layers
	ArrayList<myButtons> Buttons;
	/**
	 * Thumbnail lists, one per category; a thumbnail's list index i decides its strip slot through
	 * i % 4 in setsizepositions, and the paging arrows show indices itemStart to itemEnd of the
	 * active list.
	 */
	ArrayList<Bgs> BackgroundTabs;
	ArrayList<Toppings> myToppings;
	ArrayList<Icings> myIcing;
	ArrayList<Glass> myGlass;
	ArrayList<Biscuits> myBiscuit;
	ArrayList<Straws> myStraws;
	ArrayList<Candies> myCandies;
	ArrayList<Fruits> myFruits;
	ArrayList<GlassDesign> myGlassDesign;
	ArrayList<GlassStand> myGlassStand;
	/**
	 * Index in Buttons of the first category button now on screen: 0, 4 or 8, starting at 0
	 * because addChilds shows Buttons 0 to 3.
	 */
	int CurrentButton;
	/**
	 * Items placed over the glass, in the order they were added; the last entry is drawn on top,
	 * Undo removes the last entry, and drag hit-testing walks the list from the end so the topmost
	 * item wins.
	 */
	ArrayList<AddedItems> AllLargeItemList;
	/**
	 * Hand-off slot: an add method stores a new AddedItems here and addItemsToAllItemsList
	 * consumes it and sets it back to null.
	 */
	AddedItems tempSprite;
	/**
	 * Item being dragged, chosen on ACTION_DOWN and cleared on ACTION_UP in onSceneTouchEvent.
	 */
	Entity TempToping;
	/**
	 * Scratch values written by getX and getY on every call.
	 */
	float x,y;
	/**
	 * Inclusive window of thumbnail indices shown in the strip, four wide; 0..3 is the first page.
	 */
	int itemStart=0,itemEnd=3; 
	// sprites
	Sprite bg,glass,Strip,straw,glassStand,glassDesign;
	private Sprite glassback;
	AnimatedSprite Next,Prev,NextCat,PrevCat,NextButton;
	myButtons bgButton,toppingButton,icingButton,glassButton,strawButton,biscuitButton,candiesButton,fruitsButton,glassDesignButton,glassStandButton;
	AnimatedSprite Undo,cont,notnow,Okay,decmore,Restart,Eat,Wallpaper,RateUs,Share,Music;
	Sprite smoothie,SharingBar,RatingDialog,continueDialog,utilizeDialog;
	//Atlases
	BitmapTextureAtlas bgAtlas,glassAtlas,glassDesignAtlas,strawAtlas,glassStandAtlas;
	private BitmapTextureAtlas glassbackAtlas;
	/**
	 * Two capture entities: scr serves share, wallpaper and the first eating shot, and scr2 the
	 * second eating shot, so the second capture does not reuse the first one.
	 */
	private ScreenCapture scr,scr2;

	private Font mFont;
	/**
	 * Coin amount shown on the rating dialog; getRating overwrites it with the amount it awards.
	 */
	private Text GoldCoinText;
	private boolean isSdCardAvailable;
	/**
	 * Set on Undo's ACTION_DOWN and required on ACTION_UP, so a release without a press on the
	 * button removes nothing.
	 */
	boolean  UndoCheck;
	/**
	 * Public flag that getRating sets to true; no code in this class reads it.
	 */
	public boolean DontMoveItems=false;
	int myTextureCount;
	/**
	 * Takes the hosting activity, prepares the screenshot folder when storage is mounted, and
	 * builds the whole scene through loadres.
	 */
	public DecorationScene(DecorationActivity contxt){
		// All asset names used later are relative to these base paths, so they must be set before
		// loadres creates any texture, sound or font.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("font/");
		cxt=contxt;
		myTextures = new ArrayList<BitmapTextureAtlas>();
		// With binding on, the touch area that got ACTION_DOWN keeps receiving the move and up
		// events of that gesture even when the finger leaves its bounds.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		// Only a mounted state counts as available; any other storage state takes the toast branch
		// and leaves FilePathTemp and fileName unset.
		isSdCardAvailable = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if(isSdCardAvailable)
		{
			FilePathTemp = "/mnt/sdcard/TempSmoothie/";
			File folderTemp1 = new File (FilePathTemp);
			// mkdirs creates missing parent folders too, and its result is not checked.
			folderTemp1.mkdirs();
			fileName="Smoothie"+Prefs.getFileName()+".png";
		}
		
		else
		{
			cxt.MakeToast("SD Card not found.");
		}

		// Runs only after cxt and the base paths are in place, since every asset load in loadres
		// depends on them.
		loadres();
	}
	/**
	 * Creates the font, layers, lists, sprites and every touch handler, then calls
	 * setsizepositions and addChilds in that order; those two dereference almost every field
	 * assigned here.
	 */
	public void loadres() {
		scr=new ScreenCapture();
		scr2=new ScreenCapture();
		// Font size getX(55) scales with camera width, so text keeps its share of the screen on
		// any resolution.
		mFont = FontFactory.createFromAsset(cxt.getFontManager(), cxt.getTextureManager(), 512, 512, cxt.getAssets(),
				"JOINTBYPIZZADUDE.ttf", getX(55), true, Color.WHITE);
		mFont.load();
		// The 10 is the character capacity of this Text; longer strings cannot be shown later.
		GoldCoinText = new Text(getX(150), getY(395), mFont, "20", 10, cxt.getVertexBufferObjectManager());
		// stores objects
		AllLargeItemList=new ArrayList<AddedItems>();	
		//Layers creation
		bgLayer =new Entity();
		ItemLayer =new Entity();
		glassLayer =new Entity();
		MainItemLayer =new Entity();
		ButtonLayer =new Entity();
		//lists creation
		Buttons=new ArrayList<myButtons>();
		BackgroundTabs = new ArrayList<Bgs>();
		myToppings = new ArrayList<Toppings>();
		myIcing = new ArrayList<Icings>();
		myGlass = new ArrayList<Glass>();
		myBiscuit = new ArrayList<Biscuits>();
		myStraws= new ArrayList<Straws>();
		myCandies = new ArrayList<Candies>();
		myFruits = new ArrayList<Fruits>();
		myGlassDesign = new ArrayList<GlassDesign>();
		myGlassStand =new ArrayList<GlassStand>();

		//bgs
		bgAtlas = new BitmapTextureAtlas(cxt.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The background gets its own large atlas, kept in bgAtlas, so addBg can replace the image
		// without building a new sprite.
		bg = new Sprite(0, 0, get_sprite_and_Atlas("decoration/bgs/largebg/1.png", bgAtlas),cxt.getVertexBufferObjectManager());
		//Strips
		Strip = new Sprite(0, 0, get_sprite(484, 148, "decoration/strip.png"),cxt.getVertexBufferObjectManager());
		//arrows
		NextCat =new AnimatedSprite(0,0, get_animatd_sprite(106, 86,2,1,"buttons/decoration/next.png"),cxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Tile 1 shows the pressed frame, and the work happens on release.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{	
					setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					setCurrentTileIndex(0);
					FlurryAgent.logEvent("NextCat");

					// Unregisters whatever thumbnails are on the strip right now, so thumbnails
					// about to be detached stop receiving touches.
					int index =0;
					for (index= 0; index < ItemLayer.getChildCount(); index++) {
						unregisterTouchArea(((Sprite)ItemLayer.getChildByIndex(index)));
					}
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					// The active category is whichever button shows tile 1; the branches test
					// buttons in a fixed order and the first match wins.
					if(bgButton.getCurrentTileIndex()==1)
					{	
						// Example with 18 backgrounds: 0..3 goes to 4..7, 8..11, 12..15, then
						// 16..19, which runs past index 17 and is clamped below.
						itemStart+=4;
						itemEnd+=4;
						if (itemEnd>BackgroundTabs.size()-1) {
							// Clamps to the last page: 18 % 4 = 2, so itemStart = 18 - 2 = 16 and
							// itemEnd = 17; when the size is a multiple of four the last full page
							// of four is used instead.
							itemStart=BackgroundTabs.size()-(BackgroundTabs.size()%4==0?4:BackgroundTabs.size()%4);
							itemEnd=BackgroundTabs.size()-1;

						}
						// Unregisters every thumbnail of the category, not only the visible ones,
						// before the new window is attached.
						for (index=0;index<BackgroundTabs.size();index++) {
							unregisterTouchArea(BackgroundTabs.get(index));
						}
						// Detaches all thumbnails and then attaches the new window in order, so
						// slot positions come from setsizepositions and not from attach order.
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(BackgroundTabs.get(index));

						}


					}
					else if(icingButton.getCurrentTileIndex()==1)
					{	
						itemStart+=4;
						itemEnd+=4;
						if (itemEnd>myIcing.size()-1) {
							itemStart=myIcing.size()-(myIcing.size()%4!=0?myIcing.size()%4:4);
							itemEnd=myIcing.size()-1;
						}


						for (index=0;index<myIcing.size();index++) {
							unregisterTouchArea(myIcing.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myIcing.get(index));

						}
					}
					else if(glassButton.getCurrentTileIndex()==1)
					{	
						itemStart+=4;
						itemEnd+=4;
						if (itemEnd>myGlass.size()-1) {
							// With 24 glasses the window after 20..23 would be 24..27; 24 % 4 is
							// 0, so it clamps back to 20..23 and the strip stays on the last page.
							itemStart=myGlass.size()-(myGlass.size()%4!=0?myGlass.size()%4:4);
							itemEnd=myGlass.size()-1;
						}


						for (index=0;index<myGlass.size();index++) {
							unregisterTouchArea(myGlass.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myGlass.get(index));

						}
					}
					else if(strawButton.getCurrentTileIndex()==1)
					{	
						itemStart+=4;
						itemEnd+=4;
						if (itemEnd>myStraws.size()-1) {
							itemStart=myStraws.size()-(myStraws.size()%4!=0?myStraws.size()%4:4);
							itemEnd=myStraws.size()-1;
						}


						for (index=0;index<myStraws.size();index++) {
							unregisterTouchArea(myStraws.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myStraws.get(index));

						}
					}

					else if(biscuitButton.getCurrentTileIndex()==1)
					{	
						itemStart+=4;
						itemEnd+=4;
						if (itemEnd>myBiscuit.size()-1) {
							itemStart=myBiscuit.size()-(myBiscuit.size()%4!=0?myBiscuit.size()%4:4);
							itemEnd=myBiscuit.size()-1;
						}


						for (index=0;index<myBiscuit.size();index++) {
							unregisterTouchArea(myBiscuit.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myBiscuit.get(index));

						}
					}
					else if(toppingButton.getCurrentTileIndex()==1)
					{	
						itemStart+=4;
						itemEnd+=4;
						if (itemEnd>myToppings.size()-1) {
							itemStart=myToppings.size()-(myToppings.size()%4!=0?myToppings.size()%4:4);
							itemEnd=myToppings.size()-1;
						}


						for (index=0;index<myToppings.size();index++) {
							unregisterTouchArea(myToppings.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myToppings.get(index));

						}
					}
					else if(candiesButton.getCurrentTileIndex()==1)
					{	
						itemStart+=4;
						itemEnd+=4;
						if (itemEnd>myCandies.size()-1) {
							itemStart=myCandies.size()-(myCandies.size()%4!=0?myCandies.size()%4:4);
							itemEnd=myCandies.size()-1;
						}


						for (index=0;index<myCandies.size();index++) {
							unregisterTouchArea(myCandies.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myCandies.get(index));

						}
					}
					else if(fruitsButton.getCurrentTileIndex()==1)
					{	
						itemStart+=4;
						itemEnd+=4;
						if (itemEnd>myFruits.size()-1) {
							itemStart=myFruits.size()-(myFruits.size()%4!=0?myFruits.size()%4:4);
							itemEnd=myFruits.size()-1;
						}


						for (index=0;index<myFruits.size();index++) {
							unregisterTouchArea(myFruits.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myFruits.get(index));

						}
					}
					else if(glassStandButton.getCurrentTileIndex()==1)
					{	
						itemStart+=4;
						itemEnd+=4;
						if (itemEnd>myGlassStand.size()-1) {
							itemStart=myGlassStand.size()-(myGlassStand.size()%4!=0?myGlassStand.size()%4:4);
							itemEnd=myGlassStand.size()-1;
						}


						for (index=0;index<myGlassStand.size();index++) {
							unregisterTouchArea(myGlassStand.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myGlassStand.get(index));

						}
					}
					else if(glassDesignButton.getCurrentTileIndex()==1)
					{	
						itemStart+=4;
						itemEnd+=4;
						if (itemEnd>myGlassDesign.size()-1) {
							itemStart=myGlassDesign.size()-(myGlassDesign.size()%4!=0?myGlassDesign.size()%4:4);
							itemEnd=myGlassDesign.size()-1;
						}


						for (index=0;index<myGlassDesign.size();index++) {
							unregisterTouchArea(myGlassDesign.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myGlassDesign.get(index));

						}
					}
				}
				return true;
			}


		};
		// Pages the thumbnail strip back by four within the active category, clamping at the first
		// page.
		PrevCat =new AnimatedSprite(0,0, get_animatd_sprite(106, 86,2,1,"buttons/decoration/prev.png"),cxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{
					setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					setCurrentTileIndex(0);
					FlurryAgent.logEvent("PrevCat");

					int index =0;
					for (index= 0; index < ItemLayer.getChildCount(); index++) {
						unregisterTouchArea(((Sprite)ItemLayer.getChildByIndex(index)));
					}
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					if(bgButton.getCurrentTileIndex()==1)
					{	
						// itemEnd is recomputed from itemStart rather than decremented, which
						// snaps a short last page back to a full one: from 16..17 the window
						// becomes 12..15.
						itemStart-=4;
						itemEnd=itemStart+3;
						// Going back from the first page would give -4..-1, so the window is reset
						// to 0..3.
						if (itemStart<0) {
							itemStart=0;
							itemEnd=3;	
							// Only in the background branch, reaching the first page leaves this
							// arrow showing tile 1 after the release.
							PrevCat.setCurrentTileIndex(1);
						}

						for (index=0;index<BackgroundTabs.size();index++) {
							unregisterTouchArea(BackgroundTabs.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(BackgroundTabs.get(index));

						}



					}
					else if(icingButton.getCurrentTileIndex()==1)
					{	
						itemStart-=4;
						itemEnd=itemStart+3;
						if (itemStart<0) {
							itemStart=0;
							itemEnd=3;	
						}

						for (index=0;index<myIcing.size();index++) {
							unregisterTouchArea(myIcing.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myIcing.get(index));

						}
					}
					else if(glassButton.getCurrentTileIndex()==1)
					{	
						itemStart-=4;
						itemEnd=itemStart+3;
						if (itemStart<0) {
							itemStart=0;
							itemEnd=3;	
						}

						for (index=0;index<myGlass.size();index++) {
							unregisterTouchArea(myGlass.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myGlass.get(index));

						}
					}
					else if(strawButton.getCurrentTileIndex()==1)
					{	
						itemStart-=4;
						itemEnd=itemStart+3;
						if (itemStart<0) {
							itemStart=0;
							itemEnd=3;	
						}

						for (index=0;index<myStraws.size();index++) {
							unregisterTouchArea(myStraws.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myStraws.get(index));

						}
					}


					else if(biscuitButton.getCurrentTileIndex()==1)
					{	
						itemStart-=4;
						itemEnd=itemStart+3;
						if (itemStart<0) {
							itemStart=0;
							itemEnd=3;	
						}

						for (index=0;index<myBiscuit.size();index++) {
							unregisterTouchArea(myBiscuit.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myBiscuit.get(index));

						}
					}
					else if(toppingButton.getCurrentTileIndex()==1)
					{	
						itemStart-=4;
						itemEnd=itemStart+3;
						if (itemStart<0) {
							itemStart=0;
							itemEnd=3;	
						}

						for (index=0;index<myToppings.size();index++) {
							unregisterTouchArea(myToppings.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myToppings.get(index));

						}
					}
					else if(candiesButton.getCurrentTileIndex()==1)
					{	
						itemStart-=4;
						itemEnd=itemStart+3;
						if (itemStart<0) {
							itemStart=0;
							itemEnd=3;	
						}

						for (index=0;index<myCandies.size();index++) {
							unregisterTouchArea(myCandies.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myCandies.get(index));

						}
					}
					else if(fruitsButton.getCurrentTileIndex()==1)
					{	
						itemStart-=4;
						itemEnd=itemStart+3;
						if (itemStart<0) {
							itemStart=0;
							itemEnd=3;	
						}

						for (index=0;index<myFruits.size();index++) {
							unregisterTouchArea(myFruits.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myFruits.get(index));

						}
					}
					else if(glassStandButton.getCurrentTileIndex()==1)
					{	
						itemStart-=4;
						itemEnd=itemStart+3;
						if (itemStart<0) {
							itemStart=0;
							itemEnd=3;	
						}

						for (index=0;index<myGlassStand.size();index++) {
							unregisterTouchArea(myGlassStand.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myGlassStand.get(index));

						}
					}
					else if(glassDesignButton.getCurrentTileIndex()==1)
					{	
						itemStart-=4;
						itemEnd=itemStart+3;
						if (itemStart<0) {
							itemStart=0;
							itemEnd=3;	
						}

						for (index=0;index<myGlassDesign.size();index++) {
							unregisterTouchArea(myGlassDesign.get(index));
						}
						ItemLayer.detachChildren();
						for (index=itemStart;index<=itemEnd;index++) {

							ItemLayer.attachChild(myGlassDesign.get(index));

						}
					}

				}	
				return true;
			}


		};

		// Pages the category buttons forward: from Buttons 0..3 to 4..7, then to 8..9; on
		// CurrentButton 8 a release changes nothing.
		Next =new AnimatedSprite(0,0, get_animatd_sprite(106, 86,2,1,"buttons/decoration/next.png"),cxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{	
					setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					setCurrentTileIndex(0);
					FlurryAgent.logEvent("Next");

					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					if(CurrentButton==0)
					{	
						//unregister the shown buttons before swapping in the next group
						for (int i = 0; i < ButtonLayer.getChildCount(); i++) {
							unregisterTouchArea(((myButtons)ButtonLayer.getChildByIndex(i)));
						}
						ButtonLayer.detachChildren();
						// Buttons 4..7 are design, topping, fruits and candies, following the add
						// order in loadres.
						for (int i = 4; i < 8; i++) {
							ButtonLayer.attachChild(Buttons.get(i));
							registerTouchArea(Buttons.get(i));
						}
						CurrentButton=4;
					}
					else if(CurrentButton==4)
					{
						for (int i = 0; i < ButtonLayer.getChildCount(); i++) {
							unregisterTouchArea(((myButtons)ButtonLayer.getChildByIndex(i)));
						}
						ButtonLayer.detachChildren();
						// The third page holds only Buttons 8 and 9, biscuit and background.
						for (int i = 8; i < 10; i++) {
							ButtonLayer.attachChild(Buttons.get(i));
							registerTouchArea(Buttons.get(i));
						}
						CurrentButton=8;
					}

				}
				return true;

			}

		};
		// Pages the category buttons backward: 8 goes to 4..7 and 4 goes to 0..3; on CurrentButton
		// 0 a release changes nothing.
		Prev =new AnimatedSprite(0,0, get_animatd_sprite(106, 86,2,1,"buttons/decoration/prev.png"),cxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{
					setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					setCurrentTileIndex(0);
					FlurryAgent.logEvent("Prev");

					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					if(CurrentButton==4)
					{	
						for (int i = 0; i < ButtonLayer.getChildCount(); i++) {
							unregisterTouchArea(((myButtons)ButtonLayer.getChildByIndex(i)));
						}
						ButtonLayer.detachChildren();
						for (int i = 0; i < 4; i++) {
							ButtonLayer.attachChild(Buttons.get(i));
							registerTouchArea(Buttons.get(i));
						}
						CurrentButton=0;
					}
					else if(CurrentButton==8)
					{
						for (int i = 0; i < ButtonLayer.getChildCount(); i++) {
							unregisterTouchArea(((myButtons)ButtonLayer.getChildByIndex(i)));
						}
						ButtonLayer.detachChildren();
						for (int i = 4; i < 8; i++) {
							ButtonLayer.attachChild(Buttons.get(i));
							registerTouchArea(Buttons.get(i));
						}


						CurrentButton=4;
					}

				}
				return true;

			}

		};

			// The position passed here is replaced by setsizepositions; icing is Buttons index 3,
			// the fourth button of the first page.
			icingButton =new myButtons(getX(150), getY(0), get_animatd_sprite(236, 124,2,1,"buttons/decoration/creams.png")){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Resetting the window on press means the release always opens the category at
					// its first page.
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						itemStart=0;
						itemEnd=3;

					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){

						FlurryAgent.logEvent("Icing");

						if (Settings.SoundsEnable) {

							cxt.ClickSound.play();
						}
						// Tile 1 marks the active category; NextCat and PrevCat read it to decide
						// which list they page.
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i)==this) {
								Buttons.get(i).setCurrentTileIndex(1);
							}
							else {
								Buttons.get(i).setCurrentTileIndex(0);
							}
						}
						// Shows indices 0..3 of the list, so each category list needs at least
						// four entries.
						ItemLayer.detachChildren();
						for(int i=0;i<=3;i++){
							ItemLayer.attachChild(myIcing.get(i));
						}

					}
				
					return true;

				}

			};
			// Glass is Buttons index 0 and is the category that addChilds shows and highlights at
			// start.
			glassButton =new myButtons(getX(255), getY(0), get_animatd_sprite(236, 124,2,1,"buttons/decoration/cups.png")){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						itemStart=0;
						itemEnd=3;
					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						FlurryAgent.logEvent("Glass");

						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i)==this) {
								Buttons.get(i).setCurrentTileIndex(1);
							}
							else {
								Buttons.get(i).setCurrentTileIndex(0);
							}
						}
						ItemLayer.detachChildren();
						for(int i=0;i<=3;i++){
							ItemLayer.attachChild(myGlass.get(i));
						}

					}
				
					return true;

				}

			};
			// Straw is Buttons index 2 on the first page.
			strawButton =new myButtons(getX(360), getY(0), get_animatd_sprite(236, 124,2,1,"buttons/decoration/straws.png")){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						itemStart=0;
						itemEnd=3;

					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						FlurryAgent.logEvent("Straw");

						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i)==this) {
								Buttons.get(i).setCurrentTileIndex(1);
							}
							else {
								Buttons.get(i).setCurrentTileIndex(0);
							}
						}
						ItemLayer.detachChildren();
						for(int i=0;i<=3;i++){
							ItemLayer.attachChild(myStraws.get(i));
						}

					}
				
					return true;

				}

			};
			// Biscuit is Buttons index 8, reachable only on the third page of buttons.
			biscuitButton =new myButtons(getX(150), getY(0), get_animatd_sprite(236, 124,2,1,"buttons/decoration/biscuits.png")){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						itemStart=0;
						itemEnd=3;

					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						FlurryAgent.logEvent("Biscuit");

						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i)==this) {
								Buttons.get(i).setCurrentTileIndex(1);
							}
							else {
								Buttons.get(i).setCurrentTileIndex(0);
							}
						}
						ItemLayer.detachChildren();
						for(int i=0;i<=3;i++){
							ItemLayer.attachChild(myBiscuit.get(i));
						}

					}
				
					return true;

				}

			};
			// Candies is Buttons index 7, the last slot of the second page.
			candiesButton =new myButtons(getX(255), getY(0), get_animatd_sprite(236, 124,2,1,"buttons/decoration/candies.png")){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						itemStart=0;
						itemEnd=3;

					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						FlurryAgent.logEvent("Candies");

						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i)==this) {
								Buttons.get(i).setCurrentTileIndex(1);
							}
							else {
								Buttons.get(i).setCurrentTileIndex(0);
							}
						}
						ItemLayer.detachChildren();
						for(int i=0;i<=3;i++){
							ItemLayer.attachChild(myCandies.get(i));
						}

					}

					return true;

				}

			};
			// Fruits is Buttons index 6 on the second page.
			fruitsButton =new myButtons(getX(255), getY(0), get_animatd_sprite(236, 124,2,1,"buttons/decoration/fruits.png")){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						itemStart=0;
						itemEnd=3;

					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						FlurryAgent.logEvent("Fruits");

						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i)==this) {
								Buttons.get(i).setCurrentTileIndex(1);
							}
							else {
								Buttons.get(i).setCurrentTileIndex(0);
							}
						}
						ItemLayer.detachChildren();
						for(int i=0;i<=3;i++){
							ItemLayer.attachChild(myFruits.get(i));
						}

					}
				
					return true;

				}

			};
			// Glass design is Buttons index 4, the first slot of the second page.
			glassDesignButton =new myButtons(getX(255), getY(0), get_animatd_sprite(236, 124,2,1,"buttons/decoration/patterns.png")){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						itemStart=0;
						itemEnd=3;

					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						FlurryAgent.logEvent("GlassPattern");

						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i)==this) {
								Buttons.get(i).setCurrentTileIndex(1);
							}
							else {
								Buttons.get(i).setCurrentTileIndex(0);
							}
						}
						ItemLayer.detachChildren();
						for(int i=0;i<=3;i++){
							ItemLayer.attachChild(myGlassDesign.get(i));
						}

					}
				
					return true;

				}

			};
			// Glass stand is Buttons index 1 on the first page.
			glassStandButton =new myButtons(getX(255), getY(0), get_animatd_sprite(236, 124,2,1,"buttons/decoration/stands.png")){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						itemStart=0;
						itemEnd=3;

					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						FlurryAgent.logEvent("GlassStand");

						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i)==this) {
								Buttons.get(i).setCurrentTileIndex(1);
							}
							else {
								Buttons.get(i).setCurrentTileIndex(0);
							}
						}
						ItemLayer.detachChildren();
						for(int i=0;i<=3;i++){
							ItemLayer.attachChild(myGlassStand.get(i));
						}

					}
				
					return true;

				}

			};
			// Background is Buttons index 9, the last button of the third page.
			bgButton =new myButtons(getX(45), getY(0), get_animatd_sprite(236, 124,2,1,"buttons/decoration/themes.png")){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						itemStart=0;
						itemEnd=3;

					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						FlurryAgent.logEvent("Bg");

						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i)==this) {
								Buttons.get(i).setCurrentTileIndex(1);
							}
							else {
								Buttons.get(i).setCurrentTileIndex(0);
							}
						}
						ItemLayer.detachChildren();
						for(int i=0;i<=3;i++){
							ItemLayer.attachChild(BackgroundTabs.get(i));
						}

					}
				
					return true;

				}

			};
			// Toppings is Buttons index 5 on the second page.
			toppingButton =new myButtons(getX(45), getY(0), get_animatd_sprite(236, 124,2,1,"buttons/decoration/toppings.png")){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						itemStart=0;
						itemEnd=3;

					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						FlurryAgent.logEvent("Toppings");

						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i)==this) {
								Buttons.get(i).setCurrentTileIndex(1);
							}
							else {
								Buttons.get(i).setCurrentTileIndex(0);
							}
						}
						ItemLayer.detachChildren();
						for(int i=0;i<=3;i++){
							ItemLayer.attachChild(myToppings.get(i));
						}
					}
					
					return true;

				}

			};
			//////////Adding to System
			
			Buttons.add(glassButton);
			Buttons.add(glassStandButton);
			Buttons.add(strawButton);
			Buttons.add(icingButton);
			Buttons.add(glassDesignButton);
			Buttons.add(toppingButton);
			Buttons.add(fruitsButton);
			Buttons.add(candiesButton);
			Buttons.add(biscuitButton);
			Buttons.add(bgButton);
			//adding Bgs
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/1.png"),1,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/2.png"),2,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/3.png"),3,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/4.png"),4,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/5.png"),5,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/6.png"),6,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/7.png"),7,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/8.png"),8,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/9.png"),9,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/10.png"),10,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/11.png"),11,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/12.png"),12,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/13.png"),13,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/14.png"),14,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/15.png"),15,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/16.png"),16,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/17.png"),17,this));
			BackgroundTabs.add(new Bgs(0, 0,get_sprite(54, 94,"decoration/bgs/smallbg/18.png"),18,this));
			///addind all sprites here
			myToppings.add(new Toppings(700, 0,get_sprite(94, 110,"decoration/toppings/small/1.png"),1,this));
			myToppings.add(new Toppings(700, 0,get_sprite(94, 110,"decoration/toppings/small/2.png"),2,this));
			myToppings.add(new Toppings(700, 0,get_sprite(94, 110,"decoration/toppings/small/3.png"),3,this));
			myToppings.add(new Toppings(700, 0,get_sprite(94, 110,"decoration/toppings/small/4.png"),4,this));
			myToppings.add(new Toppings(700, 0,get_sprite(94, 110,"decoration/toppings/small/5.png"),5,this));
			myToppings.add(new Toppings(700, 0,get_sprite(94, 110,"decoration/toppings/small/6.png"),6,this));
			myToppings.add(new Toppings(700, 0,get_sprite(94, 110,"decoration/toppings/small/7.png"),7,this));
			myToppings.add(new Toppings(700, 0,get_sprite(94, 110,"decoration/toppings/small/8.png"),8,this));
			//Icings
			myIcing.add(new Icings(700, 0,get_sprite(78, 64,"decoration/icings/small/1.png"),1,this));
			myIcing.add(new Icings(700, 0,get_sprite(78, 64,"decoration/icings/small/2.png"),2,this));
			myIcing.add(new Icings(700, 0,get_sprite(78, 64,"decoration/icings/small/3.png"),3,this));
			myIcing.add(new Icings(700, 0,get_sprite(78, 64,"decoration/icings/small/4.png"),4,this));
			myIcing.add(new Icings(700, 0,get_sprite(78, 64,"decoration/icings/small/5.png"),5,this));
			myIcing.add(new Icings(700, 0,get_sprite(78, 64,"decoration/icings/small/6.png"),6,this));
			//Glass
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/1.png"),1,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/2.png"),2,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/3.png"),3,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/4.png"),4,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/5.png"),5,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/6.png"),6,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/7.png"),7,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/8.png"),8,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/9.png"),9,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/10.png"),10,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/11.png"),11,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/12.png"),12,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/13.png"),13,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/14.png"),14,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/15.png"),15,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/16.png"),16,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/17.png"),17,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/18.png"),18,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/19.png"),19,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/20.png"),20,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/21.png"),21,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/22.png"),22,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/23.png"),23,this));
			myGlass.add(new Glass(700, 0,get_sprite(80, 80,"decoration/glass/small/24.png"),24,this));
			//Straws
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/1.png"),1,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/2.png"),2,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/3.png"),3,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/4.png"),4,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/5.png"),5,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/6.png"),6,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/7.png"),7,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/8.png"),8,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/9.png"),9,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/10.png"),10,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/11.png"),11,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/12.png"),12,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/13.png"),13,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/14.png"),14,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/15.png"),15,this));
			myStraws.add(new Straws(700, 0,get_sprite(90, 114,"decoration/straws/small/16.png"),16,this));
			//biscuits
			myBiscuit.add(new Biscuits(700, 0,get_sprite(94, 102,"decoration/biscuits/small/1.png"),1,this));
			myBiscuit.add(new Biscuits(700, 0,get_sprite(94, 102,"decoration/biscuits/small/2.png"),2,this));
			myBiscuit.add(new Biscuits(700, 0,get_sprite(94, 102,"decoration/biscuits/small/3.png"),3,this));
			myBiscuit.add(new Biscuits(700, 0,get_sprite(94, 102,"decoration/biscuits/small/4.png"),4,this));
			myBiscuit.add(new Biscuits(700, 0,get_sprite(94, 102,"decoration/biscuits/small/5.png"),5,this));
			myBiscuit.add(new Biscuits(700, 0,get_sprite(94, 102,"decoration/biscuits/small/6.png"),6,this));
			myBiscuit.add(new Biscuits(700, 0,get_sprite(94, 102,"decoration/biscuits/small/7.png"),7,this));
			myBiscuit.add(new Biscuits(700, 0,get_sprite(94, 102,"decoration/biscuits/small/8.png"),8,this));
			myBiscuit.add(new Biscuits(700, 0,get_sprite(94, 102,"decoration/biscuits/small/9.png"),9,this));
			myBiscuit.add(new Biscuits(700, 0,get_sprite(94, 102,"decoration/biscuits/small/10.png"),10,this));
			//candies
			myCandies.add(new Candies(700, 0,get_sprite(94, 102,"decoration/candies/small/1.png"),1,this));
			myCandies.add(new Candies(700, 0,get_sprite(94, 102,"decoration/candies/small/2.png"),2,this));
			myCandies.add(new Candies(700, 0,get_sprite(94, 102,"decoration/candies/small/3.png"),3,this));
			myCandies.add(new Candies(700, 0,get_sprite(94, 102,"decoration/candies/small/4.png"),4,this));
			myCandies.add(new Candies(700, 0,get_sprite(94, 102,"decoration/candies/small/5.png"),5,this));
			myCandies.add(new Candies(700, 0,get_sprite(94, 102,"decoration/candies/small/6.png"),6,this));
			myCandies.add(new Candies(700, 0,get_sprite(94, 102,"decoration/candies/small/7.png"),7,this));
			myCandies.add(new Candies(700, 0,get_sprite(94, 102,"decoration/candies/small/8.png"),8,this));
			myCandies.add(new Candies(700, 0,get_sprite(94, 102,"decoration/candies/small/9.png"),9,this));
			myCandies.add(new Candies(700, 0,get_sprite(94, 102,"decoration/candies/small/10.png"),10,this));
			//fruits
			myFruits.add(new Fruits(700, 0,get_sprite(84, 102,"decoration/fruits/small/1.png"),1,this));
			myFruits.add(new Fruits(700, 0,get_sprite(84, 102,"decoration/fruits/small/2.png"),2,this));
			myFruits.add(new Fruits(700, 0,get_sprite(84, 102,"decoration/fruits/small/3.png"),3,this));
			myFruits.add(new Fruits(700, 0,get_sprite(84, 102,"decoration/fruits/small/4.png"),4,this));
			myFruits.add(new Fruits(700, 0,get_sprite(84, 102,"decoration/fruits/small/5.png"),5,this));
			myFruits.add(new Fruits(700, 0,get_sprite(84, 102,"decoration/fruits/small/6.png"),6,this));
			myFruits.add(new Fruits(700, 0,get_sprite(84, 102,"decoration/fruits/small/7.png"),7,this));
			myFruits.add(new Fruits(700, 0,get_sprite(84, 102,"decoration/fruits/small/8.png"),8,this));
			myFruits.add(new Fruits(700, 0,get_sprite(84, 102,"decoration/fruits/small/9.png"),9,this));
			myFruits.add(new Fruits(700, 0,get_sprite(84, 102,"decoration/fruits/small/10.png"),10,this));
			//myGlassDesigns
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/1.png"),1,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/2.png"),2,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/3.png"),3,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/4.png"),4,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/5.png"),5,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/6.png"),6,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/7.png"),7,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/8.png"),8,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/9.png"),9,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/10.png"),10,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/11.png"),11,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/12.png"),12,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/13.png"),13,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/14.png"),14,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/15.png"),15,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/16.png"),16,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/17.png"),17,this));
			myGlassDesign.add(new GlassDesign(700, 0,get_sprite(74, 74,"decoration/design/small/18.png"),18,this));
			//myGlassStand
			myGlassStand.add(new GlassStand(700, 0,get_sprite(74, 84,"decoration/stand/small/1.png"),1,this));
			myGlassStand.add(new GlassStand(700, 0,get_sprite(74, 84,"decoration/stand/small/2.png"),2,this));
			myGlassStand.add(new GlassStand(700, 0,get_sprite(74, 84,"decoration/stand/small/3.png"),3,this));
			myGlassStand.add(new GlassStand(700, 0,get_sprite(74, 84,"decoration/stand/small/4.png"),4,this));
			myGlassStand.add(new GlassStand(700, 0,get_sprite(74, 84,"decoration/stand/small/5.png"),5,this));
			myGlassStand.add(new GlassStand(700, 0,get_sprite(74, 84,"decoration/stand/small/6.png"),6,this));
			myGlassStand.add(new GlassStand(700, 0,get_sprite(74, 84,"decoration/stand/small/7.png"),7,this));
			myGlassStand.add(new GlassStand(700, 0,get_sprite(74, 84,"decoration/stand/small/8.png"),8,this));





			// Done button; the activity's handler decides which dialog appears, based on which
			// decoration flags the add methods have set.
			NextButton =new AnimatedSprite(getX(370), getY(750), get_animatd_sprite(270, 134,2,1,"buttons/decoration/done.png"),cxt.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{	
						setCurrentTileIndex(1);
					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						setCurrentTileIndex(0);
						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						// Asks for the continue dialog only once icing, design, fruit, candy, biscuit
						// and stand have all been added; otherwise for the utilize dialog.
						if (Settings.has_icings&&Settings.has_style&&Settings.has_fruits&&Settings.has_candies&&Settings.has_biscuits&&Settings.has_stand ) {
							cxt.myHandler.sendEmptyMessage(DecorationActivity.showcontinueDialogId);
						}
						else
						{
							cxt.myHandler.sendEmptyMessage(DecorationActivity.showutilizeDialogId);
						}
					}
					return true;
				}

			};
			// Registers the five sharing buttons when the bar is attached; Okay attaches it after
			// the rating dialog, so the buttons are not touchable before that.
			SharingBar =new Sprite(getX(10), getY(100), get_sprite(512, 128,"buttons/decoration/bar.png"),cxt.getVertexBufferObjectManager()){
				@Override
				public void onAttached() {

					registerTouchArea(Eat);
					registerTouchArea(Restart);
					registerTouchArea(Share);
					registerTouchArea(Wallpaper);
					registerTouchArea(RateUs);
					super.onAttached();
				}
				@Override
				public void onDetached() {


				}
			};
			// Starts the eating sequence: records the file number, takes the first shot,
			// unregisters itself so it cannot start a second sequence, and asks the handler to
			// show an ad.
			Eat =new AnimatedSprite(getX(450), getY(15), get_animatd_sprite(180, 94,2,1,"buttons/decoration/drink.png"),cxt.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						setCurrentTileIndex(1);
					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						FlurryAgent.logEvent("Eat");

						setCurrentTileIndex(0);
						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						setCurrentTileIndex(0);
						// Settings.EatingBg and fileName both come from the same Prefs number, so
						// the first eating shot is written under that number.
						Integer x=Prefs.getFileName();
						Settings.EatingBg=x.toString()+".png";
						fileName="Smoothie"+x.toString()+".png";
						TakeScreenShotForEating(FilePathTemp+fileName, "Please Wait...");
						unregisterTouchArea(this);
						cxt.myHandler.sendEmptyMessage(DecorationActivity.showSmartwalladd);
					}
					return true;
				}
			};
			// Ends this activity and opens the main menu.
			Restart =new AnimatedSprite(getX(450), getY(15), get_animatd_sprite(236, 118,2,1,"buttons/decoration/restart.png"),cxt.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						setCurrentTileIndex(1);
					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						FlurryAgent.logEvent("Restart");
						setCurrentTileIndex(0);
						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						cxt.finish();
						cxt.startActivity(new Intent(cxt, MainMenuActivity.class));
					}
					return true;
				}
			};
			// Takes a screenshot and, in the success callback, sets it as the device wallpaper.
			Wallpaper =new AnimatedSprite(getX(350), getY(15), get_animatd_sprite(180, 94,2,1,"buttons/decoration/wallpaper.png"),cxt.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						setCurrentTileIndex(1);
					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						FlurryAgent.logEvent("Wallpaper");

						//screen shot
						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						setCurrentTileIndex(0);

						TakeScreenShot(FilePathTemp+fileName,"Please wait for a while.",true);

					}
					return true;
				}

			};
			// Opens this app's own store page through an ACTION_VIEW intent built from the package
			// name.
			RateUs =new AnimatedSprite(getX(450), getY(15), get_animatd_sprite(240, 120,2,1,"buttons/decoration/rateus.png"),cxt.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						setCurrentTileIndex(1);
					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						FlurryAgent.logEvent("RateUsShare");
						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						setCurrentTileIndex(0);
						//operations
						String url = "market://details?id="+cxt.getPackageName();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						cxt.startActivity(i);

					}
					return true;
				}					
			};
			// Captures the scene and passes that capture's path to the activity's sharing.
			Share =new AnimatedSprite(getX(450), getY(15), get_animatd_sprite(180, 94,2,1,"buttons/decoration/share.png"),cxt.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						setCurrentTileIndex(1);
					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						FlurryAgent.logEvent("Share");

						setCurrentTileIndex(0);
						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						// The capture callback reassigns fileName, so the name is kept here first
						// to pass the path the capture was asked to write.
						String temp=fileName;
						TakeScreenShot(FilePathTemp+fileName,"Please wait.",false);
						//operations
						cxt.OpenSharing(FilePathTemp+temp);
					}
					return true;
				}

			};
			//rating
			RatingDialog =new Sprite(getX(450), getY(15), get_sprite(512, 512,"dialogs/rating.png"),cxt.getVertexBufferObjectManager()){
				@Override
				public void onAttached() {
					TenlogixAds.getInterestitial("cross", cxt);

					registerTouchArea(Okay);
					NextButton.detachSelf();
					unregisterTouchArea(NextButton);
					super.onAttached();
				}				
				@Override
				public void onDetached() {
					unregisterTouchArea(Okay);
					super.onDetached();
				}
			};
			// Closing the rating dialog replaces it with the sharing bar, whose onAttached
			// registers the sharing buttons.
			Okay =new AnimatedSprite(getX(450), getY(15), get_animatd_sprite(270, 130,2,1,"buttons/decoration/ok.png"),cxt.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						setCurrentTileIndex(1);
					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{	
						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						setCurrentTileIndex(0);
						RatingDialog.detachSelf();
						DecorationScene.this.attachChild(SharingBar);
					}
					return true;
				}
			};
			// Toggles background music and stores the choice through Prefs; tile 1 shows the muted
			// state, matching the initial tile set near the end of loadres.
			Music =new AnimatedSprite(getX(450), getY(15), get_animatd_sprite(264, 130,2,1,"buttons/music.png"),cxt.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						setCurrentTileIndex(1);
					}
					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						if (Settings.MusicEnable) {
							Prefs.setMusic(false);
							cxt.bgMusic.pause();
							this.setCurrentTileIndex(1);
						}
						else {
							Prefs.setMusic(true);
							cxt.bgMusic.setLooping(true);
							cxt.bgMusic.play();
							this.setCurrentTileIndex(0);
						}

					}
					return true;
				}				
			};
			// Removes the most recently added item from the scene and from AllLargeItemList.
			Undo =new AnimatedSprite(0, 0, get_animatd_sprite(270, 134,2,1,"buttons/decoration/undo.png"),cxt.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						setCurrentTileIndex(1);
						UndoCheck=true;
					}

					else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						if (Settings.SoundsEnable) {
							// The undo sound plays on every release over the button, even when the
							// removal below is skipped.
							cxt.undoSound.play();
						}
						FlurryAgent.logEvent("UNDO", true);
						if (UndoCheck) {
							setCurrentTileIndex(0);
							// The guard makes undo on an empty list a no-op; fixed sprites such as
							// the straw or background are not in the list and cannot be undone.
							if (AllLargeItemList.size()>0) {
								AllLargeItemList.get(AllLargeItemList.size()-1).detachSelf();
								AllLargeItemList.remove(AllLargeItemList.size()-1);
							}
							UndoCheck=false;
						}

					}


					return true;

				}

			};


			//GlassBack
			glassbackAtlas = new BitmapTextureAtlas(cxt.getTextureManager(),277,38, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			glassback=new Sprite(0, 0,get_sprite_and_Atlas("decoration/glassb.png", glassbackAtlas),cxt.getVertexBufferObjectManager());		
			//Glass
			glassAtlas = new BitmapTextureAtlas(cxt.getTextureManager(), 294, 316, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			glass = new Sprite(0, 0,get_sprite_and_Atlas("decoration/glass/large/1.png", glassAtlas),cxt.getVertexBufferObjectManager());		

			glassDesignAtlas = new BitmapTextureAtlas(cxt.getTextureManager(), 280, 286, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			glassDesign  = new Sprite(0, 0,get_sprite_and_Atlas("decoration/design/large/1.png", glassDesignAtlas),cxt.getVertexBufferObjectManager());

			glassStandAtlas = new BitmapTextureAtlas(cxt.getTextureManager(), 404, 324, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			glassStand  = new Sprite(0, 0,get_sprite_and_Atlas("decoration/stand/large/1.png", glassStandAtlas),cxt.getVertexBufferObjectManager());

			//Smoothie
			smoothie =new Sprite(0, 0, get_sprite(280, 304,"decoration/smoothie/"+Settings.selectedFruitNo+"/1.png"),cxt.getVertexBufferObjectManager());
			strawAtlas = new BitmapTextureAtlas(cxt.getTextureManager(), 256, 485, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			straw =new Sprite(0, 0, get_sprite_and_Atlas("decoration/straws/large/1.png",strawAtlas),cxt.getVertexBufferObjectManager());
			// Sets the Music button's starting frame from the stored setting: tile 0 when music is
			// on, tile 1 when it is off.
			if (Settings.MusicEnable) {
				Music.setCurrentTileIndex(0);
			}
			else {
				Music.setCurrentTileIndex(1);
			}
			// Sizes and positions must be set before addChilds attaches everything; both need
			// every sprite created above.
			setsizepositions();
			addChilds();
	}
	/**
	 * Every number here is on a 540 by 960 reference layout and goes through getX or getY, so the
	 * layout stretches to the real camera size.
	 */
	public void setsizepositions() {
		//rescaling objects
		 //Background
		bg.setSize(cxt.cameraWidth,cxt.cameraHeight);
		Strip.setSize(getX(480), getY(145));
		Next.setSize(getX(64), getY(64));
		NextCat.setSize(getX(64), getY(64));
		Prev.setSize(getX(64), getY(64));
		PrevCat.setSize(getX(64), getY(64));
		glassback.setSize(getX(277),getY(38));
		bgButton.setSize(getX(117), getY(119));
		toppingButton.setSize(getX(117), getY(119));
		icingButton.setSize(getX(117), getY(119));
		glassButton.setSize(getX(117), getY(119));
		strawButton.setSize(getX(117), getY(119));
		biscuitButton.setSize(getX(117), getY(119));
		candiesButton.setSize(getX(117), getY(119));
		fruitsButton.setSize(getX(117), getY(119));
		glassStandButton.setSize(getX(117), getY(119));
		glassDesignButton.setSize(getX(117), getY(119));
		NextButton.setSize(getX(130), getY(134));
		glass.setSize(getX(291), getY(313));
		//smoothie
		smoothie.setSize(getX(276), getY(300));
		straw.setSize(getX(256), getY(485));
		glassDesign.setSize(getX(276), getY(283));
		glassStand.setSize(getX(287), getY(319));
		
		
		//position
		glassback.setPosition(getX(140), getY(432));
		Strip.setPosition(getX(25), getY(77));	
		Prev.setPosition(getX(0), getY(20));
		Next.setPosition(getX(480), getY(20));
		PrevCat.setPosition(getX(10), getY(110));
		NextCat.setPosition(getX(450), getY(110));
		// Each group of category buttons reuses the x positions 60, 165, 270 and 375, so any page
		// fills the same four slots.
		glassButton.setPosition(getX(60), getY(0));
		glassStandButton.setPosition(getX(165), getY(0));
		strawButton.setPosition(getX(270), getY(0));
		icingButton.setPosition(getX(375), getY(0));
		glassDesignButton.setPosition(getX(60), getY(0));
		toppingButton.setPosition(getX(165), getY(0));
		fruitsButton.setPosition(getX(270), getY(0));
		candiesButton.setPosition(getX(375), getY(0));
		biscuitButton.setPosition(getX(60), getY(0));
		bgButton.setPosition(getX(165), getY(0));
		NextButton.setPosition(getX(370), getY(750));
		// Slot from index: thumbnail 6 gives 6 % 4 = 2, so it sits at getX(265), which is the
		// third slot of whichever page shows it.
		for (int i = 0; i < BackgroundTabs.size(); i++) {
			//Entering to the main Strip
			if (i%4==0) {
				BackgroundTabs.get(i).setPosition(getX(65), getY(40));
			}	
			else if (i%4==1) {
				BackgroundTabs.get(i).setPosition(getX(165), getY(40));
			}
			else if (i%4==2) {
				BackgroundTabs.get(i).setPosition(getX(265), getY(40));

			}
			else if (i%4==3) {
				BackgroundTabs.get(i).setPosition(getX(365), getY(40));
			}
			// Background thumbnails keep a tall shape of 51 by 90, while the other categories
			// below use 64 by 64.
			BackgroundTabs.get(i).setSize(getX(51),getY(90));
		}
		for (int i = 0; i < myIcing.size(); i++) {
			//Entering to the main Strip
			if (i%4==0) {
				myIcing.get(i).setPosition(getX(65), getY(40));
			}	
			else if (i%4==1) {
				myIcing.get(i).setPosition(getX(165), getY(40));
			}
			else if (i%4==2) {
				myIcing.get(i).setPosition(getX(265), getY(40));
			}
			else if (i%4==3) {
				myIcing.get(i).setPosition(getX(365), getY(40));
			}
			myIcing.get(i).setSize(getX(64),getY(64));
		}
		for (int i = 0; i < myGlass.size(); i++) {
			//Entering to the main Strip
			if (i%4==0) {
				myGlass.get(i).setPosition(getX(65), getY(40));
			}	
			else if (i%4==1) {
				myGlass.get(i).setPosition(getX(165), getY(40));
			}
			else if (i%4==2) {
				myGlass.get(i).setPosition(getX(265), getY(40));
			}
			else if (i%4==3) {
				myGlass.get(i).setPosition(getX(365), getY(40));
			}
			myGlass.get(i).setSize(getX(64),getY(64));
		}
		for (int i = 0; i < myStraws.size(); i++) {
			//Entering to the main Strip
			if (i%4==0) {
				myStraws.get(i).setPosition(getX(65), getY(40));
			}	
			else if (i%4==1) {
				myStraws.get(i).setPosition(getX(165), getY(40));
			}
			else if (i%4==2) {
				myStraws.get(i).setPosition(getX(265), getY(40));
			}
			else if (i%4==3) {
				myStraws.get(i).setPosition(getX(365), getY(40));
			}
			myStraws.get(i).setSize(getX(64),getY(64));
		}
		for (int i = 0; i < myBiscuit.size(); i++) {
			//Entering to the main Strip
			if (i%4==0) {
				myBiscuit.get(i).setPosition(getX(65), getY(40));
			}	
			else if (i%4==1) {
				myBiscuit.get(i).setPosition(getX(165), getY(40));
			}
			else if (i%4==2) {
				myBiscuit.get(i).setPosition(getX(265), getY(40));
			}
			else if (i%4==3) {
				myBiscuit.get(i).setPosition(getX(365), getY(40));
			}
			myBiscuit.get(i).setSize(getX(64),getY(64));
		}
		for (int i = 0; i < myCandies.size(); i++) {
			//Entering to the main Strip
			if (i%4==0) {
				myCandies.get(i).setPosition(getX(65), getY(40));
			}	
			else if (i%4==1) {
				myCandies.get(i).setPosition(getX(165), getY(40));
			}
			else if (i%4==2) {
				myCandies.get(i).setPosition(getX(265), getY(40));
			}
			else if (i%4==3) {
				myCandies.get(i).setPosition(getX(365), getY(40));
			}
			myCandies.get(i).setSize(getX(64),getY(64));
		}
		for (int i = 0; i < myFruits.size(); i++) {
			//Entering to the main Strip
			if (i%4==0) {
				myFruits.get(i).setPosition(getX(65), getY(40));
			}	
			else if (i%4==1) {
				myFruits.get(i).setPosition(getX(165), getY(40));
			}
			else if (i%4==2) {
				myFruits.get(i).setPosition(getX(265), getY(40));
			}
			else if (i%4==3) {
				myFruits.get(i).setPosition(getX(365), getY(40));
			}
			myFruits.get(i).setSize(getX(64),getY(64));
		}
		for (int i = 0; i < myGlassDesign.size(); i++) {
			//Entering to the main Strip
			if (i%4==0) {
				myGlassDesign.get(i).setPosition(getX(65), getY(40));
			}	
			else if (i%4==1) {
				myGlassDesign.get(i).setPosition(getX(165), getY(40));
			}
			else if (i%4==2) {
				myGlassDesign.get(i).setPosition(getX(265), getY(40));
			}
			else if (i%4==3) {
				myGlassDesign.get(i).setPosition(getX(365), getY(40));
			}
			myGlassDesign.get(i).setSize(getX(64),getY(64));
		}
		for (int i = 0; i < myGlassStand.size(); i++) {
			//Entering to the main Strip
			if (i%4==0) {
				myGlassStand.get(i).setPosition(getX(65), getY(40));
			}	
			else if (i%4==1) {
				myGlassStand.get(i).setPosition(getX(165), getY(40));
			}
			else if (i%4==2) {
				myGlassStand.get(i).setPosition(getX(265), getY(40));
			}
			else if (i%4==3) {
				myGlassStand.get(i).setPosition(getX(365), getY(40));
			}
			myGlassStand.get(i).setSize(getX(64),getY(64));
		}
		for (int i = 0; i < myToppings.size(); i++) {
			//Entering to the main Strip
			if (i%4==0) {
				myToppings.get(i).setPosition(getX(65), getY(40));
			}	
			else if (i%4==1) {
				myToppings.get(i).setPosition(getX(165), getY(40));
			}
			else if (i%4==2) {
				myToppings.get(i).setPosition(getX(265), getY(40));
			}
			else if (i%4==3) {
				myToppings.get(i).setPosition(getX(365), getY(40));
			}
			myToppings.get(i).setSize(getX(64),getY(64));
		}
		// The sharing bar is sized and placed here but attached only when Okay is released.
		SharingBar.setSize(getX(512),getY(128));
		SharingBar.setPosition(getX(15), getY(70));

		Eat.setSize(getX(90),getY(90));
		Restart.setSize(getX(120),getY(120));
		Share.setSize(getX(90),getY(90));
		Wallpaper.setSize(getX(90),getY(90));
		RateUs.setSize(getX(120),getY(120));

		Eat.setPosition(getX(75), getY(15));
		Share.setPosition(getX(210), getY(15));
		Wallpaper.setPosition(getX(350), getY(15));

		RateUs.setPosition(getX(20), getY(700));
		Restart.setPosition(getX(370), getY(700));
		//rating
		RatingDialog.setSize(getX(512), getY(458));
		RatingDialog.setPosition(getX(10), getY(300));
		Okay.setSize(getX(133), getY(125));
		Okay.setPosition(getX(170), getY(400));
		//Gold coin
		GoldCoinText.setText("50");
		GoldCoinText.setPosition(getX(145),getY(275));
		Music.setSize(getX(158), getY(94));
		Music.setPosition(getX(20), getY(750));
		//positions
		glass.setPosition(getX(130),getY(427));
		smoothie.setPosition(getX(140), getY(435));
		straw.setPosition(getX(30), getY(195));
		glassDesign.setPosition(getX(142), getY(455));
		glassStand.setPosition(getX(165), getY(550));
		Undo.setSize(getX(130), getY(134));
		Undo.setPosition(getX(20), getY(750));	
	}
	/**
	 * Attach order is draw order: background, glass stack, placed items, strip, category buttons,
	 * arrows, Done, Undo, then the two screen captures.
	 */
	public void addChilds() {
		attachChild(bgLayer);
		attachChild(glassLayer);

		// The straw goes in first so the rim, smoothie and glass draw over its lower part.
		glassLayer.attachChild(straw);
		glassLayer.attachChild(glassback);
		glassLayer.attachChild(smoothie);
		glassLayer.attachChild(glass);
		glassLayer.attachChild(glassDesign);
		// Design and stand start hidden; addDesign and addStand make them visible once one is
		// chosen.
		glassDesign.setVisible(false);
		glassLayer.attachChild(glassStand);
		glassStand.setVisible(false);
		attachChild(MainItemLayer);
		attachChild(Strip);

		//main Layers
		Strip.attachChild(ItemLayer);
		attachChild(ButtonLayer);
		//Buttons
		for (int i = 0; i <4; i++) {
			ButtonLayer.attachChild(Buttons.get(i));
			registerTouchArea(Buttons.get(i));
		}
		bgLayer.attachChild(bg);
		attachChild(Next);
		attachChild(Prev);
		attachChild(NextCat);
		attachChild(PrevCat);

		attachChild(NextButton);
		registerTouchArea(NextButton);

			// Glass is the starting category: its first four thumbnails are shown and its button
			// gets tile 1 so the paging arrows page the glass list.
			for(int i=0;i<=3;i++){
				ItemLayer.attachChild(myGlass.get(i));
		}
		glassButton.setCurrentTileIndex(1);

		registerTouchArea(Next);
		registerTouchArea(NextCat);
		registerTouchArea(Prev);
		registerTouchArea(PrevCat);

		// The sharing buttons and the rating dialog's contents are attached to their parents now,
		// but the parents join the scene only later.
		SharingBar.attachChild(Eat);
		SharingBar.attachChild(Share);
		SharingBar.attachChild(Wallpaper);
		SharingBar.attachChild(RateUs);
		SharingBar.attachChild(Restart);
		RatingDialog.attachChild(Okay);
		RatingDialog.attachChild(GoldCoinText);

		attachChild(Undo);
		registerTouchArea(Undo);
		// A ScreenCapture takes its picture while it is drawn, so attaching both last lets a
		// capture include everything drawn before them.
		attachChild(scr);
		attachChild(scr2);
	}

	/**
	 * Uses an atlas owned by the caller so the caller can later clear it and load another image
	 * into the same spot; the atlas is recorded in myTextures and loaded, and its image is placed
	 * at 0,0.
	 */
	TextureRegion get_sprite_and_Atlas(String asset_name, BitmapTextureAtlas atlas)
	{
		myTextures.add(atlas);
		cxt.getTextureManager().loadTexture(atlas);		
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, cxt, asset_name, 0, 0);
	}
	/**
	 * Makes a new atlas exactly width by height for a single image at 0,0, so the size passed must
	 * cover the image; the atlas goes through the engine's texture manager.
	 */
	public TextureRegion get_sprite(int width, int height, String assetName) {
		BitmapTextureAtlas tempAtlas;
		tempAtlas = new BitmapTextureAtlas(cxt.getTextureManager(),width,height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(tempAtlas);
		cxt.myEngine.getTextureManager().loadTexture(tempAtlas);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(tempAtlas,cxt, assetName, 0, 0);

	}
	/**
	 * Same as get_sprite but splits the image into cols by rows tiles; every button here uses 2 by
	 * 1, where tile 0 is the normal frame and tile 1 is the pressed or selected frame.
	 */
	public TiledTextureRegion get_animatd_sprite(int width, int height, int cols, int rows, String assetName) {
		BitmapTextureAtlas tempAtlas;
		tempAtlas = new BitmapTextureAtlas(cxt.getTextureManager(),width,height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(tempAtlas);
		cxt.myEngine.getTextureManager().loadTexture(tempAtlas);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(tempAtlas, this.cxt, assetName, 0, 0,cols,rows);
	}

	/**
	 * Maps an x on the 540 wide reference layout to the camera: with cameraWidth 1080, getX(130)
	 * gives 130/540*100 ≈ 24.07, then 24.07/100*1080 = 260.
	 */
	public float getX(float value){

		x=(value/540)*100;
		return ((x/100)*cxt.cameraWidth);
	}
	/**
	 * Same mapping for y on a 960 high reference: with cameraHeight 1920, getY(480) gives 50, then
	 * 50/100*1920 = 960.
	 */
	public float getY(float value){

		y=(value/960)*100;

		return ((y/100)*cxt.cameraHeight);
	}


	/**
	 * Category button type; it is an inner class so it can reach the scene's touch registry and
	 * the activity's vertex buffer manager.
	 */
	public class myButtons extends AnimatedSprite {


		public myButtons(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTiledTextureRegion, DecorationScene.this.cxt.getVertexBufferObjectManager());
		}
		@Override
		public void onAttached() {
			Log("Buttons","Resgitoring");

			super.onAttached();
		}
		@Override
		public void onDetached() {

			// Detaching a button also unregisters its touch area, so clearing ButtonLayer or
			// calling detachSelf stops it from taking touches.
			unregisterTouchArea(this);

			super.onDetached();
		}
	}
	/**
	 * Debug-level logging helper used by the buttons and the capture callbacks.
	 */
	public void Log(String tag, String msg){
		Log.d(tag, msg);
	}
	/**
	 * Shows background number on the full-screen sprite if owned; the sound plays whether or not
	 * the item is owned.
	 */
	public void addBg(int number)
	{
		if (Settings.SoundsEnable) {
			cxt.toppingSound.play();
		}
		

		// Every add method opens the store for a locked item and changes nothing else.
		if (!(Prefs.getThemes(number))) {//doest has it, means needs to locked
			cxt.myHandler.sendEmptyMessage(DecorationActivity.showStoreActivityId);
		}
		else {
			// The old image is cleared and the new asset is loaded at 0,0 of the same atlas, so bg
			// keeps its region and shows the new picture without being recreated.
			bgAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgAtlas, cxt, "decoration/bgs/largebg/"+number+".png", 0, 0);
		}
	}
	/**
	 * An owned topping becomes a new draggable item at a random x across the glass, 30 reference
	 * units below the glass's top.
	 */
	public void addToppings(int name)
	{
		if (Settings.SoundsEnable) {
			cxt.toppingSound.play();
		}
		

		if (!(Prefs.getToppings(name))) {//doest has it, means needs to locked
			cxt.myHandler.sendEmptyMessage(DecorationActivity.showStoreActivityId);
		}
		else {
			// The start position at screen center is replaced by addItemsToAllItemsList; toppings
			// pass false as the fourth argument, while candies, fruits, biscuits and icings pass
			// true.
			tempSprite =new AddedItems(cxt.cameraWidth/2,cxt.cameraHeight/2,get_sprite(180, 214, "decoration/toppings/large/"+name+".png"),false,this);
			addItemsToAllItemsList(getX(177), getY(211), getRandomXPositionsForItems(), glass.getY()+getY(30),false);
		}
	}
	/**
	 * Adds an owned candy like a topping, and sets has_candies, one of the six flags the Done
	 * button checks.
	 */
	public void addCandies(int name)
	{
		if (Settings.SoundsEnable) {
			cxt.toppingSound.play();
		}
		

		if (!(Prefs.getCandies(name))) {//doest has it, means needs to locked
			cxt.myHandler.sendEmptyMessage(DecorationActivity.showStoreActivityId);
		}
		else {
			tempSprite =new AddedItems(cxt.cameraWidth/2,cxt.cameraHeight/2,get_sprite(124, 134, "decoration/candies/large/"+name+".png"),true,this);
			addItemsToAllItemsList(getX(119), getY(131), getRandomXPositionsForItems(), glass.getY()+getY(30),false);
			Settings.has_candies=true;

		}
	}
	/**
	 * Swaps the straw image in place; nothing is added to AllLargeItemList, so undo does not
	 * affect it.
	 */
	public void addStraws(int name)
	{
		if (Settings.SoundsEnable) {
			cxt.toppingSound.play();
		}
		if (!(Prefs.getStraw(name))) {//doest has it, means needs to locked
			cxt.myHandler.sendEmptyMessage(DecorationActivity.showStoreActivityId);}
		else {
			strawAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(strawAtlas,cxt, "decoration/straws/large/"+name+".png", 0, 0);

		}
	}

	/**
	 * Adds an owned fruit as a draggable item and sets has_fruits for the Done check.
	 */
	public void addFruits(int name){
		if (Settings.SoundsEnable) {
			cxt.toppingSound.play();
		}
		

		if (!(Prefs.getFruits(name))) {//doest has it, means needs to locked
			cxt.myHandler.sendEmptyMessage(DecorationActivity.showStoreActivityId);
		}
		else {
			tempSprite =new AddedItems(cxt.cameraWidth/2,cxt.cameraHeight/2,get_sprite(108, 134, "decoration/fruits/large/"+name+".png"),true,this);
			addItemsToAllItemsList(getX(105), getY(131), getRandomXPositionsForItems(), glass.getY()+getY(30),false);
			Settings.has_fruits=true;

		}

	}
	/**
	 * Records the chosen design number in Settings, swaps the design image, sets has_style and
	 * shows the design sprite, which addChilds hides.
	 */
	public void addDesign(int name){
		if (Settings.SoundsEnable) {
			cxt.toppingSound.play();
		}
		if (!(Prefs.getGlassDesigns(name))) {//doest has it, means needs to locked
			cxt.myHandler.sendEmptyMessage(DecorationActivity.showStoreActivityId);
		}
		else {
			Settings.selectedGlassDesignNo=name;
			glassDesignAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(glassDesignAtlas, cxt, "decoration/design/large/"+name+".png", 0, 0);
			Settings.has_style=true;

			if (!glassDesign.isVisible()) {
				glassDesign.setVisible(true);
			}
		}
	}
	/**
	 * Like addDesign, but it also resets the stand's size and moves it to y 540 on the reference
	 * layout.
	 */
	public void addStand(int name){
		if (Settings.SoundsEnable) {
			cxt.toppingSound.play();
		}
		

		if (!(Prefs.getGlassStands(name))) {//doest has it, means needs to locked
			cxt.myHandler.sendEmptyMessage(DecorationActivity.showStoreActivityId);
		}
		else {
			Settings.selectedGlassStandNo=name;
			glassStandAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(glassStandAtlas, cxt, "decoration/stand/large/"+name+".png", 0, 0);
			Settings.has_stand=true;

			if(!glassStand.isVisible())
			{
				glassStand.setVisible(true);}
			glassStand.setSize(getX(287), getY(319));
			glassStand.setPosition(getX(165), getY(540));
		}
	}

	/**
	 * Records the glass number in Settings and swaps the glass image in place; no completion flag
	 * is set for glass.
	 */
	public void addGlass(int name)
	{
		if (Settings.SoundsEnable) {
			cxt.toppingSound.play();
		}
		

		if (!(Prefs.getGlass(name))) {//doest has it, means needs to locked
			cxt.myHandler.sendEmptyMessage(DecorationActivity.showStoreActivityId);
		}
		else {
			Settings.selectedGlassNo=name;
			glassAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(glassAtlas, cxt, "decoration/glass/large/"+name+".png", 0, 0);
		}
	}


	/**
	 * Adds an owned biscuit as a draggable item and sets has_biscuits for the Done check.
	 */
	public void addBiscuits(int name)
	{
		if (Settings.SoundsEnable) {
			cxt.toppingSound.play();
		}
		

		if (!(Prefs.getBiscuit(name))) {//doest has it, means needs to locked
			cxt.myHandler.sendEmptyMessage(DecorationActivity.showStoreActivityId);
		}
		else {
			tempSprite =new AddedItems(cxt.cameraWidth/2,cxt.cameraHeight/2,get_sprite(128, 134, "decoration/biscuits/large/"+name+".png"),true,this);
			addItemsToAllItemsList(getX(119), getY(131), getRandomXPositionsForItems(), glass.getY()+getY(30),false);
			Settings.has_biscuits=true;

		}
	}
	/**
	 * Icing is not placed at random: it goes 10 units left of the glass and 140 units above its
	 * top, so it sits over the rim.
	 */
	public void addIcings(int name)
	{
		if (Settings.SoundsEnable) {
			cxt.toppingSound.play();
		}
		

		if (!(Prefs.getCreams(name))) {//doest has it, means needs to locked
			cxt.myHandler.sendEmptyMessage(DecorationActivity.showStoreActivityId);
		}
		else {
			tempSprite =new AddedItems(cxt.cameraWidth/2,cxt.cameraHeight/2,get_sprite(304, 252, "decoration/icings/large/"+name+".png"),true,this);
			addItemsToAllItemsList(getX(301), getY(248),glass.getX()-getX(10),glass.getY()-getY(140),false);
			Settings.has_icings=true;
		}
	}
	/**
	 * Sizes and places the pending tempSprite, appends it to AllLargeItemList and attaches it to
	 * MainItemLayer, so the list order and draw order stay the same; tempSprite must be set first
	 * and is null afterwards.
	 */
	public void addItemsToAllItemsList(float width, float height, float pX, float pY,boolean posLocked)
	{
		tempSprite.setSize(width, height);
		tempSprite.setX(pX);
		tempSprite.setY(pY);
		tempSprite.isPositionsLocked=posLocked;
		AllLargeItemList.add(tempSprite);
		MainItemLayer.attachChild(AllLargeItemList.get(AllLargeItemList.size()-1));
		tempSprite=null;
	}
	/**
	 * Awards coins, shows the rating dialog and then freezes the design: items can no longer be
	 * dragged and the editing controls are removed.
	 */
	public void getRating(){

		// One entry of the table is picked at random, shown on the dialog and passed to
		// Prefs.setCoins.
		int [] GcRandom={15,17,20,22,28,25,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49};
		Random random=new Random();
		int x=GcRandom[random.nextInt(GcRandom.length)];
		GoldCoinText.setText(x+"");
		Prefs.setCoins(x);
		attachChild(RatingDialog);
		if (Settings.SoundsEnable) {
			cxt.ratingSound.play();
		}
		// Locked items are skipped by the drag hit test in onSceneTouchEvent.
		for (int i = 0; i < AllLargeItemList.size(); i++) {
			AllLargeItemList.get(i).isPositionsLocked=true;
		}
		// Each control is unregistered before it is detached; for the category buttons
		// myButtons.onDetached unregisters them a second time.
		unregisterTouchArea(Undo);
		unregisterTouchArea(bgButton);
		unregisterTouchArea(toppingButton);
		unregisterTouchArea(icingButton);
		unregisterTouchArea(glassButton);
		unregisterTouchArea(strawButton);
		unregisterTouchArea(biscuitButton);
		unregisterTouchArea(candiesButton);
		unregisterTouchArea(fruitsButton);
		unregisterTouchArea(glassDesignButton);
		unregisterTouchArea(glassStandButton);
		unregisterTouchArea(NextCat);
		unregisterTouchArea(PrevCat);
		unregisterTouchArea(Next);
		unregisterTouchArea(Prev);
		Undo.detachSelf();
		bgButton.detachSelf();
		toppingButton.detachSelf();
		icingButton.detachSelf();
		glassButton.detachSelf();
		strawButton.detachSelf();
		biscuitButton.detachSelf();
		candiesButton.detachSelf();
		fruitsButton.detachSelf();
		glassDesignButton.detachSelf();
		glassStandButton.detachSelf();
		NextCat.detachSelf();
		PrevCat.detachSelf();
		Next.detachSelf();
		Prev.detachSelf();
		// Thumbnails are detached before the Strip itself, so nothing stays on the strip after it
		// leaves the scene.
		ItemLayer.detachChildren();
		Strip.detachChildren();
		Strip.detachSelf();
		DontMoveItems=true;
	}
	/**
	 * Hides the sharing bar and music button so they are not in the picture, captures the full
	 * camera area to FileName, and shows both again in either callback.
	 */
	public void TakeScreenShot(final String FileName,final String msg,final boolean isWallpaper)
	{
		SharingBar.setVisible(false);
		Music.setVisible(false);
		scr.capture((int) cxt.cameraWidth,(int) cxt.cameraHeight,FileName, new ScreenCapture.IScreenCaptureCallback() {
			@Override
			public void onScreenCaptured(String pFilePath) {
				// The next file name is taken from Prefs only after the capture has been written.
				fileName="Smoothie"+Prefs.getFileName()+".png";
				cxt.MakeToast(msg);
				if (isWallpaper) {
					try {
						// The wallpaper is decoded from the file just written; an IOException is
						// printed and the success toast is skipped.
						cxt.getApplicationContext().setWallpaper(BitmapFactory.decodeFile(FileName));
						cxt.MakeToast("Wallpaper has been set.");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				SharingBar.setVisible(true);
				Music.setVisible(true);
			}
			@Override
			public void onScreenCaptureFailed(String pFilePath, Exception pException) {
			cxt.MakeToast("Unable to process this time. Please try again later.");
				Log("Error"," "+pException);
				SharingBar.setVisible(true);
				Music.setVisible(true);
			}
		});
	}
	/**
	 * First of the two eating shots: the smoothie, glass, design and stand are hidden, so this
	 * picture holds only the background and the placed items.
	 */
	public void TakeScreenShotForEating(final String FileName,final String msg)
	{
		SharingBar.setVisible(false);
		Music.setVisible(false);
		cxt.MakeToast(msg);
		smoothie.setVisible(false);
		glassDesign.setVisible(false);
		glassStand.setVisible(false);
		glass.setVisible(false);
		scr.capture((int) cxt.cameraWidth,(int) cxt.cameraHeight,FileName, new ScreenCapture.IScreenCaptureCallback() {
			@Override
			public void onScreenCaptured(String pFilePath) {
				Integer x=Prefs.getFileName();
				Settings.MainBg=x.toString()+".png";
				fileName="Smoothie"+x.toString()+".png";
				// After the first shot, items built with the eating flag set are hidden, and for
				// the other items only their first child, if any, is hidden, before the second
				// shot.
				for (int i = 0; i < AllLargeItemList.size(); i++) {
					if (AllLargeItemList.get(i).isEatable) {
						AllLargeItemList.get(i).setVisible(false);
					}
					else {
						if (AllLargeItemList.get(i).getChildCount()>0) {
							AllLargeItemList.get(i).getChildByIndex(0).setVisible(false);
						}
					}
				}
				// onManagedUpdate sees this flag and takes the second shot once at least 1000 ms
				// have passed since miliLong.
				CheckSecondShot=true;
				miliLong=System.currentTimeMillis();
			}
			@Override
			public void onScreenCaptureFailed(String pFilePath, Exception pException) {
				cxt.MakeToast("Unable to process this time. Please try again later.");
				Log("Error"," "+pException);
				SharingBar.setVisible(true);
				Music.setVisible(true);
			}
		});
	}
	/**
	 * Second eating shot, written to the file name set in the first shot's callback; on success it
	 * ends this activity and opens the eating screen.
	 */
	public void TakeScreenShotForEating2(final String FileName,final String msg)
	{
		SharingBar.setVisible(false);
		Music.setVisible(false);
		cxt.MakeToast(msg);
		scr2.capture((int) cxt.cameraWidth,(int) cxt.cameraHeight,FileName, new ScreenCapture.IScreenCaptureCallback() {
			@Override
			public void onScreenCaptured(String pFilePath) {
				fileName="Smoothie"+Prefs.getFileName()+".png";
				cxt.finish();
				cxt.startActivity(new Intent(cxt, Eating.class));
			}
			@Override
			public void onScreenCaptureFailed(String pFilePath, Exception pException) {
			cxt.MakeToast("Unable to process this time. Please try again later.");
				Log("Error"," "+pException);
				SharingBar.setVisible(true);
				Music.setVisible(true);
			}
		});
	}

	/**
	 * Set by the first eating shot's callback and cleared once onManagedUpdate starts the second
	 * shot.
	 */
	boolean CheckSecondShot;
	private long miliLong;
	/**
	 * Handles dragging of placed items, then passes every event on to the scene so touch areas
	 * still get it.
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
		{
			//moving items
			synchronized (AllLargeItemList) {
			// Walks from the newest item back so the topmost item under the finger is chosen, and
			// skips locked items; the test uses position plus scaled size, that is an unrotated
			// box.
			for (int i = AllLargeItemList.size()-1; i>=0; i--) {
				if (pSceneTouchEvent.getX()>AllLargeItemList.get(i).getX()&&pSceneTouchEvent.getX()<AllLargeItemList.get(i).getX()+AllLargeItemList.get(i).getWidthScaled()&&pSceneTouchEvent.getY()>AllLargeItemList.get(i).getY()&&pSceneTouchEvent.getY()<AllLargeItemList.get(i).getY()+AllLargeItemList.get(i).getHeightScaled()&&!AllLargeItemList.get(i).isPositionsLocked) {
					Log.i("temp", "touched ");
					TempToping=AllLargeItemList.get(i);
					break;
				}
			}
			}
		}
		else if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE) {
			if (TempToping!=null) {
				// The item is centered on the finger: with width 100 and a touch at x 300, its
				// left edge moves to 250.
				TempToping.setPosition(pSceneTouchEvent.getX()-((Sprite)TempToping).getWidthScaled()/2, pSceneTouchEvent.getY()-((Sprite)TempToping).getHeightScaled()/2);
			}
		}else if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
			TempToping=null;
		}
		// Calling the parent keeps button touch areas working, because the drag code above
		// consumes nothing.
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	/**
	 * Runs every frame; this is what times the delay between the two eating screenshots.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// second shot for eating, one second after the first one
		if (CheckSecondShot) {
			// The one-second gap is measured from when the first capture finished, not from when
			// it was requested.
			if (System.currentTimeMillis()-miliLong>=1000) {
				TakeScreenShotForEating2(FilePathTemp+fileName,"Please Wait...");
				CheckSecondShot=false;
				Log("Yes","Called");
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	/**
	 * Picks an integer x from 10 units right of the glass's left edge up to just under 40 units
	 * left of its right edge.
	 */
	public float getRandomXPositionsForItems(){
		Random ran=new Random();
		// On a 540 wide camera with glass x 130 and width 291: the bound is int(421 - 40) -
		// int(140) = 241, so the result lies in 140..380; a bound of zero or less makes nextInt
		// throw.
		float value=ran.nextInt((int)((glass.getX()+glass.getWidthScaled())-getX(40))-(int)(glass.getX()+getX(10))) ;
		return value+(int)(glass.getX()+getX(10));
	}
	/**
	 * For each category whose unlock flag, or the global unlock flag, is set in Prefs, removes
	 * every child attached to that category's thumbnails.
	 */
	public void checkForLocksOnImages() {
		if (Prefs.getunlockAll()||Prefs.getunlockAllThemes()) {
			for (int i = 0; i < BackgroundTabs.size(); i++) {
				BackgroundTabs.get(i).detachChildren();
			}
		}
		if (Prefs.getunlockAll()||Prefs.getUnlockAllBiscuit()) {
			for (int i = 0; i < myBiscuit.size(); i++) {
				myBiscuit.get(i).detachChildren();
			}
		}
		if (Prefs.getunlockAll()||Prefs.getUnlockAllCandies()) {
			for (int i = 0; i < myCandies.size(); i++) {
				myCandies.get(i).detachChildren();
			}
		}
		if (Prefs.getunlockAll()||Prefs.getunlockAllFruits()) {
			for (int i = 0; i < myFruits.size(); i++) {
				myFruits.get(i).detachChildren();
			}
		}
		if (Prefs.getunlockAll()||Prefs.getUnlockAllGlassDesigns()) {
			for (int i = 0; i < myGlassDesign.size(); i++) {
				myGlassDesign.get(i).detachChildren();
			}
		}
		if (Prefs.getunlockAll()||Prefs.getUnlockAllGlassStands()) {
			for (int i = 0; i < myGlassStand.size(); i++) {
				myGlassStand.get(i).detachChildren();
			}
		}
		if (Prefs.getunlockAll()||Prefs.getUnlockAllGlass()) {
			for (int i = 0; i < myGlass.size(); i++) {
				myGlass.get(i).detachChildren();
			}
		}
		if (Prefs.getunlockAll()||Prefs.getUnlockAllCreams()) {
			for (int i = 0; i < myIcing.size(); i++) {
				myIcing.get(i).detachChildren();
			}
		}
		if (Prefs.getunlockAll()||Prefs.getUnlockAllStraw()) {
			for (int i = 0; i < myStraws.size(); i++) {
				myStraws.get(i).detachChildren();
			}
		}
		if (Prefs.getunlockAll()||Prefs.getUnlockAllToppings()) {
			for (int i = 0; i < myToppings.size(); i++) {
				myToppings.get(i).detachChildren();
			}
		}
	}
}
