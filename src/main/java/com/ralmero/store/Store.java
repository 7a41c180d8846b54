/*
 * Runs a coin shop screen where the player spends a stored coin balance to unlock item categories,
 * or buys coins and an unlock-all item through the TenlogixInApp purchase helper. The Prefs store
 * holds every balance and unlock flag; each handler reads it, changes it and then rewrites the
 * goldCoins label from it. Purchases start with LaunchPurchase, return through onActivityResult
 * into the helper, and are credited by UpdateAgainstResponse according to SKU. Two inner dialogs
 * share the activity's fields: NotEnoughCoinsDialog leads to GetCoinsDialog, which starts coin
 * purchases or a one-time 100-coin reward for opening a social page.
 */
package com.ralmero.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmero.inAppV3.InAppListener;
import com.ralmero.inAppV3.Purchase;
import com.ralmero.inAppV3.TenlogixInApp;
import com.ralmero.maker.smoothie.Prefs;
import com.ralmero.maker.smoothie.R;

public class Store extends Activity implements InAppListener{
	String TAG = "Store";
	Context myCxt;
	/**
	 * Assigned nowhere in the code; dialogs and listeners run on the UI thread directly.
	 */
	Handler mHandler;
	/**
	 * Views from the two dialogs' layouts, assigned in their constructors and compared by
	 * reference in their onClick methods; rowBuyCoins comes from the store layout.
	 */
	ImageView offer1, offer2, offer3, offer4, offer5, offer6,offer7, getMoreCoins,cancel2,rowBuyCoins;
	static final int RC_REQUEST = 10007;
	Button rowStand, rowPatterns, rowToppings, rowStraw, rowThemes, rowCreams, rowCandies, rowFruits, rowGlass, rowBiscuit,rowflavours,rowunlockall;
	TextView goldCoins;
	/**
	 * Never read or written after its declaration.
	 */
	int tableRow = 0;
	/**
	 * Message handed to showToast; complain and the social-page offer set it just before calling
	 * showToast.
	 */
	String toastString = "";
	NotEnoughCoinsDialog notEnoughCoins;
	GetCoinsDialog getCoinsDialog;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags are set before requestWindowFeature and setContentView, and
		// requestWindowFeature has to run before any content is set or Android throws.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Prefs is set up before anything reads it, including the GetCoinsDialog constructor just
		// below, which reads the coin balance.
		Prefs.InitializePrefs(this);
		// The dialogs are built before setContentView, so GetCoinsDialog's constructor points
		// goldCoins at its own layout first; the assignment a few lines down then rebinds the
		// field to the store's label.
		getCoinsDialog=new GetCoinsDialog(this);
		notEnoughCoins=new NotEnoughCoinsDialog(this);
		setContentView(R.layout.store);
		// The purchase helper is set up here, before any purchase handler can run.
		TenlogixInApp.initInApp(this);	
		Log.d(TAG, "Starting setup.");
		myCxt = this;
		goldCoins = (TextView) findViewById(R.id.totals);
		goldCoins.setText("" + Prefs.getCoins());
		
		rowflavours = (Button) findViewById(R.id.offerflavour);
		// A category already unlocked, alone or through unlock-all, only shows its purchased
		// artwork and gets no listener, so tapping it does nothing.
		if(!Prefs.getunlockAllFlavours()&& !Prefs.getunlockAll()){
			rowflavours.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					{
						// The flag is read again at tap time because the listener stays attached
						// after a purchase; a second tap finds the flag set and charges nothing.
						boolean flavour=  Prefs.getunlockAllFlavours();
						boolean isTrue;
						
						try{
							if(flavour==true)
							{
								isTrue = true;
							}
							else{
								isTrue = false;
							}
							
							if(!isTrue){
								// Price 400. With a balance of 450 the check passes and
								// setCoins(-400) deducts the price; with 350 the not-enough-coins
								// dialog opens instead. Exceptions are swallowed, so a failure
								// leaves the screen as it was.
								if(Prefs.getCoins()>=400){
									Prefs.setCoins(-400);
									Prefs.setunlockAllFlavours();
									goldCoins.setText(""+Prefs.getCoins());
									rowflavours.setBackgroundResource(R.drawable.offerflavourpurchased);
								}else{
									notEnoughCoins.show();
								}

							}
						}catch(Exception e){

						}
					}
					
				}});
		}
		else{
			rowflavours.setBackgroundResource(R.drawable.offerflavourpurchased);
		}
		rowunlockall = (Button) findViewById(R.id.unlockalloffer);
		// Unlock-all is paid for with real money instead of coins, so its listener is attached
		// whether or not it is owned; owning it only changes the artwork.
		if(Prefs.getunlockAll())
		{
			rowunlockall.setBackgroundResource(R.drawable.unlockallp);
		}
		rowunlockall.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				Log.v("Store", "Unlock all click event");
					// Opens the store purchase flow for the SKU held in the string resource; the
					// result reaches UpdateAgainstResponse, not this handler.
					TenlogixInApp.LaunchPurchase(getString(R.string.unlockall));
				
			}});
		
		
		
		

		rowBiscuit = (Button) findViewById(R.id.offerbiscuit);
		if(!Prefs.getUnlockAllBiscuit() && !Prefs.getunlockAll()){
			rowBiscuit.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					{
						boolean biscuit=  Prefs.getUnlockAllBiscuit();
						boolean isTrue=false;
						try{
							if (biscuit== true) {
								isTrue=true;
							} else {
								isTrue=false;
							}
							if(!isTrue){
								try{
									// Price 700; this handler alone prints the stack trace when
									// the inner block throws.
									if(Prefs.getCoins()>=700){
										Prefs.setCoins(-700);
										Prefs.setUnlockAllBiscuit();
										goldCoins.setText(""+Prefs.getCoins());
										rowBiscuit.setBackgroundResource(R.drawable.offerbiscuitpurchased);
									}else{
										notEnoughCoins.show();
									}
								}catch(Exception e){
									e.printStackTrace();
								}

							}
						}catch(Exception e){

						}
					}
				}});
		}else{
			rowBiscuit.setBackgroundResource(R.drawable.offerbiscuitpurchased);
		}


		rowCandies = (Button) findViewById(R.id.offercandies);
		if(!Prefs.getUnlockAllCandies() && !Prefs.getunlockAll()){
			rowCandies.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					{
						boolean candies=  Prefs.getUnlockAllCandies();
						boolean isTrue;
						
						try{
							if(candies==true)
							{
								isTrue = true;
							}
							else{
								isTrue = false;
							}
							
							if(!isTrue){
								// Price 700: a balance of exactly 700 is enough and leaves 0.
								if(Prefs.getCoins()>=700){
									Prefs.setCoins(-700);
									Prefs.setUnlockAllCandies();
									goldCoins.setText(""+Prefs.getCoins());
									rowCandies.setBackgroundResource(R.drawable.offercandiespurchased);
								}else{
									notEnoughCoins.show();
								}


							}
						}catch(Exception e){
							
						}
					}
				}});
		}else{
			rowCandies.setBackgroundResource(R.drawable.offercandiespurchased);
		}

		rowFruits = (Button) findViewById(R.id.offerfruit);
		if(!Prefs.getunlockAllFruits() && !Prefs.getunlockAll()){
			rowFruits.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					{
						boolean fruits=  Prefs.getunlockAllFruits();
						boolean isTrue;
						
						try{
							if(fruits==true)
							{
								isTrue = true;
							}
							else{
								isTrue = false;
							}
							
							if(!isTrue){
								// Price 700, the same as candies and biscuits.
								if(Prefs.getCoins()>=700){
									Prefs.setCoins(-700);
									Prefs.setunlockAllFruits();
									goldCoins.setText(""+Prefs.getCoins());
									rowFruits.setBackgroundResource(R.drawable.offerfruitspurchased);
								}else{
									notEnoughCoins.show();
								}


							}
						}catch(Exception e){
							
						}
					}
				}});
		}else{
			rowFruits.setBackgroundResource(R.drawable.offerfruitspurchased);
		}

		rowGlass = (Button) findViewById(R.id.offerglass);
		if(!Prefs.getUnlockAllGlass()&& !Prefs.getunlockAll()){
			rowGlass.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					{
						boolean glass=  Prefs.getUnlockAllGlass();
						boolean isTrue;
										try{
								if(glass==true)
								{
									isTrue = true;
								}
								else{
									isTrue = false;
								}
								if(!isTrue){
									// Price 1800, the highest of the coin unlocks.
									if(Prefs.getCoins()>=1800){
										Prefs.setCoins(-1800);
										Prefs.setUnlockAllGlass();
										goldCoins.setText(""+Prefs.getCoins());
										rowGlass.setBackgroundResource(R.drawable.offerglasspurchased);


									}else{
										notEnoughCoins.show();
									}

								}
							}catch(Exception e){
								
							}
					}
				}});
		}else{
			rowGlass.setBackgroundResource(R.drawable.offerglasspurchased);
		}
		rowCreams = (Button) findViewById(R.id.offercream);
		if(!Prefs.getUnlockAllCreams()&& !Prefs.getunlockAll()){
			rowCreams.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					{
						boolean creams=  Prefs.getUnlockAllCreams();
						boolean isTrue;

						try{
							if(creams==true)
							{
								isTrue = true;
							}
							else{
								isTrue = false;
							}
							if(!isTrue){
								// Price 400.
								if(Prefs.getCoins()>=400){
									Prefs.setCoins(-400);
									Prefs.setUnlockAllCreams();
									goldCoins.setText(""+Prefs.getCoins());
									rowCreams.setBackgroundResource(R.drawable.offercreamspurchased);
								}else{
									notEnoughCoins.show();
								}

							}
						}catch(Exception e){
							
						}
					}
				}});
		}else{
			rowCreams.setBackgroundResource(R.drawable.offercreamspurchased);
		}


		rowThemes = (Button) findViewById(R.id.offertheme);
		if(!Prefs.getunlockAllThemes()&& !Prefs.getunlockAll()){
			rowThemes.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					{
						boolean themes=  Prefs.getunlockAllThemes();
						boolean isTrue;
						
						try{
							if(themes==true)
							{
								isTrue = true;
							}
							else{
								isTrue = false;
							}

							if(!isTrue){
								// Price 1200.
								if(Prefs.getCoins()>=1200){
									Prefs.setCoins(-1200);
									Prefs.setunlockAllThemes();
									goldCoins.setText(""+Prefs.getCoins());
									rowThemes.setBackgroundResource(R.drawable.offerthemespurchased);
								}else{
									notEnoughCoins.show();
								}


							}
						}catch(Exception e){
							
						}
					}
				}});
		}else{
			rowThemes.setBackgroundResource(R.drawable.offerthemespurchased);
		}

		rowStraw = (Button) findViewById(R.id.offerstraw);
		if(!Prefs.getUnlockAllStraw()&& !Prefs.getunlockAll()){
			rowStraw.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					{
						boolean straw=  Prefs.getUnlockAllStraw();
						boolean isTrue;
						
						try{
							if(straw==true)
							{
								isTrue = true;
							}
							else{
								isTrue = false;
							}
							if(!isTrue){
								// Price 1000.
								if(Prefs.getCoins()>=1000){
									Prefs.setCoins(-1000);
									Prefs.setUnlockAllStraw();
									goldCoins.setText(""+Prefs.getCoins());
									rowStraw.setBackgroundResource(R.drawable.offerstrawspurchased);

								}else{
									notEnoughCoins.show();
								}

							}
						}catch(Exception e){
							
						}
					}
				}});
		}else{
			rowStraw.setBackgroundResource(R.drawable.offerstrawspurchased);
		}

		rowToppings = (Button) findViewById(R.id.offertopping);
		if(!Prefs.getUnlockAllToppings()&& !Prefs.getunlockAll()){
			rowToppings.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					{
						boolean toppings=  Prefs.getUnlockAllToppings();
						boolean isTrue;
						
						try{
							if(toppings==true)
							{
								isTrue = true;
							}
							else{
								isTrue = false;
							}
							if(!isTrue){
								// Price 600.
								if(Prefs.getCoins()>=600){
									Prefs.setCoins(-600);
									Prefs.setUnlockAllToppings();
									goldCoins.setText(""+Prefs.getCoins());
									rowToppings.setBackgroundResource(R.drawable.offertoppingspurchased);
								}else{
									notEnoughCoins.show();
								}

							}
						}catch(Exception e){
					
						}
					}
				}});
		}else{
			rowToppings.setBackgroundResource(R.drawable.offertoppingspurchased);
		}
		rowStand = (Button) findViewById(R.id.offerstand);
		if(!Prefs.getUnlockAllGlassStands() && !Prefs.getunlockAll()){
			rowStand.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					{
						boolean glassStands=  Prefs.getUnlockAllGlassStands();
						boolean isTrue;
						
						try{
							if(glassStands==true)
							{
								isTrue = true;
							}
							else{
								isTrue = false;
							}
							if(!isTrue){
								// Price 400; the stands category has its own flag, separate from
								// the glass flag.
								if(Prefs.getCoins()>=400){
									Prefs.setCoins(-400);
									Prefs.setUnlockAllGlassStands();
									goldCoins.setText(""+Prefs.getCoins());
									rowStand.setBackgroundResource(R.drawable.offerstandspurchased);
								}else{
									notEnoughCoins.show();
								}

							}
						}catch(Exception e){
							
						}
					}
				}});
		}else{
			rowStand.setBackgroundResource(R.drawable.offerstandspurchased);
		}
		rowPatterns = (Button) findViewById(R.id.offerpattern);
		if(!Prefs.getUnlockAllGlassDesigns() && !Prefs.getunlockAll()){
			rowPatterns.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					{
						boolean glassDesigns=  Prefs.getUnlockAllGlassDesigns();
						boolean isTrue;
						
						try{
							if(glassDesigns==true)
							{
								isTrue = true;
							}
							else{
								isTrue = false;
							}
							if(!isTrue){
								// Price 1200.
								if(Prefs.getCoins()>=1200){
									Prefs.setCoins(-1200);
									Prefs.setUnlockAllGlassDesigns();
									goldCoins.setText(""+Prefs.getCoins());
									rowPatterns.setBackgroundResource(R.drawable.offerpatternspurchased);
								}else{
									notEnoughCoins.show();
								}

							}
						}catch(Exception e){
						
						}						
					}
				}});
		}else{
			rowPatterns.setBackgroundResource(R.drawable.offerpatternspurchased);
		}
		
		rowBuyCoins=(ImageView)findViewById(R.id.buycoin);
		// Always attached, unlike the category rows, so coins can be bought at any balance.
		rowBuyCoins.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				try{
					getCoinsDialog.show();
				}
				catch(Exception e)
				{
				}
			}
		});

	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * Rereads the balance whenever the screen returns to the front, such as after the purchase
	 * flow or after the social-page offer restarts this screen.
	 */
	@Override 
	public void onResume()
	{
		super.onResume();
		try{

			goldCoins.setText(""+Prefs.getCoins());
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Credits a completed purchase by comparing its SKU with each product's string resource. The
	 * checks are independent ifs, so a SKU matching none changes nothing but the label refresh at
	 * the end. Coin SKUs add their amount, e.g. the 1500 SKU with a balance of 200 ends at 1700;
	 * the test SKU also adds 7000.
	 */
	public void UpdateAgainstResponse(String SKU) {
		Log.d(TAG, "Consumption successful. Provisioning.");	    
		
			if(SKU.equals(getString(R.string.unlockall)))
			{
				Prefs.setunlockAll();
			}
		
		if(SKU.equals(getString(R.string.gc400)))
		{
			Prefs.setCoins(400);
		}
		if(SKU.equals(getString(R.string.gc1000)))
		{
			Prefs.setCoins(1000);
		}
		if(SKU.equals(getString(R.string.gc1500)))
		{
			Prefs.setCoins(1500);
		}
		if(SKU.equals(getString(R.string.gc3000)))
		{
			Prefs.setCoins(3000);
		}
		if(SKU.equals(getString(R.string.gc6000)))
		{
			Prefs.setCoins(6000);
		}
		if(SKU.equals(getString(R.string.gc7000)))
		{
			Prefs.setCoins(7000);
		}
		if(SKU.equals(getString(R.string.android_test_purchased)))
		{
			Prefs.setCoins(7000);
		}
		goldCoins.setText(""+Prefs.getCoins());
	}
		/**
		 * Logs the message as an error and shows it to the player through the shared toastString.
		 */
		void complain(String message){
			Log.e(TAG, "****Error: " + message);
			toastString = "Error: " + message;
			showToast();			
		}
		@Override 
		protected void onActivityResult(int requestCode, int resultCode, Intent data){
			super.onActivityResult(requestCode, resultCode, data);
			try{
				// Passes the result on so the helper can finish a flow started by LaunchPurchase;
				// a failure is logged and otherwise ignored.
				TenlogixInApp.onActivityResult(requestCode, resultCode, data);		
			}catch(Exception e){
				Log.d("inApp Issue", "Issue With InApp OnActivityResult "+e.toString());
			}
		}
		
		boolean verifyDeveloperPayload(Purchase p){
			return true;
		}
		@Override
		public void onDestroy(){
			// Releases the purchase helper before the activity is torn down.
			TenlogixInApp.destroyHelper();
			super.onDestroy();
		}
		/**
		 * Returns true when any reported network of type WIFI or MOBILE is connected, e.g. Wi-Fi
		 * off and mobile data connected gives true; other network types are ignored.
		 */
		public boolean isInternetOn() {
			// get Connectivity Manager object to check connection
			boolean haveConnectedWifi = false;
			boolean haveConnectedMobile = false;
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			// Check for network connections
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			return haveConnectedWifi || haveConnectedMobile;
		}

		private void showToast() {
			try{
				// Failures while showing the toast are swallowed, so callers never see an
				// exception from here.
				Toast.makeText(this, toastString, 3).show();
			}catch(Exception e){
			}
	
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			switch (keyCode) {

			// Back closes the store, and the key is still passed to the superclass afterwards.
			case KeyEvent.KEYCODE_BACK:
				this.finish();
				break;

			}
			return super.onKeyDown(keyCode, event);
		}
		/**
		 * Shown when a category's price exceeds the balance; it offers a path to GetCoinsDialog or
		 * a plain dismissal.
		 */
		public class NotEnoughCoinsDialog extends Dialog implements android.view.View.OnClickListener{
			public NotEnoughCoinsDialog(Context context) {
				// Uses the enclosing activity as context, so the context argument goes unused.
				super(Store.this);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.notenoughcoinsxml);
				// The transparent window background lets the layout's own artwork set the visible
				// shape.
				getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				getMoreCoins=(ImageView)findViewById(R.id.getmorecoins);
				cancel2=(ImageView)findViewById(R.id.cancel);
				getMoreCoins.setOnClickListener(this);
				cancel2.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// Views are matched by reference against the fields this constructor assigned.
				if(v==getMoreCoins)
				{
					// The coin dialog is shown before this one is dismissed, so the player moves
					// straight from one to the other.
					getCoinsDialog.show();
					cancel();
				}
				else if(v==cancel2)
				{
					cancel();
				}

			}		
		}
		
		/**
		 * Lists the coin packs, each starting a store purchase, plus a free social-page offer.
		 */
		public class GetCoinsDialog extends Dialog implements android.view.View.OnClickListener {

			public GetCoinsDialog(Context context) {
				super(Store.this);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.getcoinsxml);
				getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				offer1=(ImageView)findViewById(R.id.offer1);
				offer2=(ImageView)findViewById(R.id.offer2);
				offer3=(ImageView)findViewById(R.id.offer3);
				offer4=(ImageView)findViewById(R.id.offer4);
				offer5=(ImageView)findViewById(R.id.offer5);
				offer6=(ImageView)findViewById(R.id.offer6);
				offer7=(ImageView)findViewById(R.id.offer7);
				// Points goldCoins at this dialog's layout; onCreate rebinds the field to the
				// store label after this constructor returns.
				goldCoins=(TextView)findViewById(R.id.totals);
				goldCoins.setText(""+Prefs.getCoins());

				offer1.setOnClickListener(this);
				offer2.setOnClickListener(this);
				offer3.setOnClickListener(this);
				offer4.setOnClickListener(this);
				offer5.setOnClickListener(this);
				offer6.setOnClickListener(this);
				offer7.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// Each paid offer starts a purchase with its SKU and closes the dialog even if the
				// launch throws; the coins arrive later through UpdateAgainstResponse.
				if(v == offer1)
				{
					try{

							TenlogixInApp.LaunchPurchase(getString(R.string.gc400));
					}catch(Exception e){
						
					}

					cancel();
				}
				else if(v == offer2)
				{
					try{
							TenlogixInApp.LaunchPurchase(getString(R.string.gc1000));
					}catch(Exception e){
						
					}
					cancel();
				}
				else if(v == offer3)
				{
					try{
							TenlogixInApp.LaunchPurchase(getString(R.string.gc1500));
					}catch(Exception e){
						
					}
					cancel();
				}
				else if(v == offer4)
				{
					try{
							TenlogixInApp.LaunchPurchase(getString(R.string.gc3000));
					}catch(Exception e){
						
					}
					cancel();
				}
				else if(v == offer5)
				{
					try{
							TenlogixInApp.LaunchPurchase(getString(R.string.gc6000));
					}catch(Exception e){
						
					}
					cancel();
				}
				else if(v == offer6)
				{

					try{
						// getFB being true means the reward has not been claimed yet; setFB below
						// records that it has.
						boolean isFB = Prefs.getFB();
						boolean FB;

						if(isFB){
							FB = true;
						}
						else{
							FB = false;
						}
						if(FB){
							String url = "https://www.facebook.com/example.studio";
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							// The page opens in whatever app handles the link, through the
							// activity's context.
							myCxt.startActivity(i);

							// Credits 100 coins and marks the reward as claimed only when a
							// network connection is reported at that moment; offline, the page
							// still opens and the offer stays available.
							if(isInternetOn()){
								Prefs.setFB();
								Prefs.setCoins(100);
								goldCoins.setText(""+Prefs.getCoins());
							}

							// Finishes and relaunches the store so a fresh screen reads the
							// updated balance and flags.
							finish();
							// Start a new activity  
							Intent j = new Intent(Store.this, Store.class);
							startActivity(j);

						}else{
							toastString = "You Have Already Liked Our Page";
							showToast();
						}
					}catch(Exception e){
						
					}
					cancel();
				}
				else if(v == offer7)
				{
					try{
							TenlogixInApp.LaunchPurchase(getString(R.string.gc7000));

					}catch(Exception e){
						
					}

					cancel();
				}

			}
		}

		
		
		 /**
		  * Adds nothing beyond the superclass call.
		  */
		 protected void onStart() {
				super.onStart();
		 }
		 /**
		  * Has an empty body and is not called anywhere in this class.
		  */
		 public void checkitems()
		 {
			
		 }
}
