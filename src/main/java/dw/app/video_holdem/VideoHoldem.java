package dw.app.video_holdem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

public class VideoHoldem extends Activity implements OnScoreSubmitObserver, View.OnClickListener {
  
  public static final boolean paidVersion = false;
  
  // payout multipliers
  public static int NEWHAND_MUX = 3;
  public static int TWOPAIRJOB_MUX = 125;
  public static int SET_MUX = 250; // Three of a Kind
  public static int STRAIGHT_MUX = 325;
  public static int FLUSH_MUX = 350;
  public static int FULLHOUSE_MUX = 500;
  public static int FOURKIND_MUX = 1500;
  public static int STR_FLUSH_MUX = 2000;
    
  ImageView playerC1,playerC2,  // player (hole) cards 1,2
            commC1,commC2,commC3,commC4,commC5; // community cards 1-5
  
  TextView tvOut; // various program output text
  static TextView tvCredits;  // credit amount
  
  /**
   * These are static because the static check methods toggle them.
   */
  static TextView tvCurrHand; // current Hand 
  
  Button butPayouts,  // hand payouts button
         butFold,  // fold button
         butCall,  // call button
         butHighScore;  // high score button
         
  static Button butEndHand; // end hand button  
  AdView ad; // AdMob library
  TextView tvAd;
  
  /**
   * credits and localHighCredits are static so the static hand checkers can update them. They are
   * shared by every instance in the process.
   */
  static long credits;
  static long localHighCredits;
  String rString; // temp string for use in buttons
  
  boolean newHighScore = false,
          winner = false;
  
  // 0 = init, 1 = flop, 2 = turn, 3 = river, 4 = game over, win, need to show cards
  int gameState = 0; 
  int timerLen = 1500; // win msg flash timer length
  int handCtr = 0;
  
  CardDeckNumLevel deck;
  CardNumLevel hand[]; // hand to check
  AndroidCard ac; // graphics printing class
  Holdem11 h11;
  int creditsToPay;
  MyCountdown cdt = null; // winning hand flash timer
  MyAdsCountdown adCdt = null; // ads countdown timer
    
  String retStr = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
                     
    setContentView(R.layout.main);
           
    // initialize Scoreloop and register for score submit callbacks
    ScoreloopManagerSingleton.init(this, 
    "YOUR_SCORELOOP_GAME_SECRET");
    ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
    
    playerC1 = findViewById(R.id.ivPlayerC1);
    playerC2 = findViewById(R.id.ivPlayerC2);
    commC1 = findViewById(R.id.ivCommC1);
    commC2 = findViewById(R.id.ivCommC2);
    commC3 = findViewById(R.id.ivCommC3);
    commC4 = findViewById(R.id.ivCommC4);
    commC5 = findViewById(R.id.ivCommC5);
    tvOut = findViewById(R.id.tvOut);
    tvCredits = findViewById(R.id.tvCredits);    
    tvCurrHand = findViewById(R.id.tvCurrHand);
    // The current-hand label and the End button only appear once checkCurrStrength finds a paying
    // hand.
    tvCurrHand.setVisibility(View.INVISIBLE);
    tvAd = findViewById(R.id.tvAd);
    tvAd.setVisibility(View.INVISIBLE);
    ad = findViewById(R.id.ad);
    ad.setVisibility(View.INVISIBLE);
    
    // Slots 0-1 hold the hole cards, 2-4 the flop, 5 the turn and 6 the river. Slots not yet dealt
    // stay null, so any length passed to the checkers must equal the number of cards dealt so far.
    hand = new CardNumLevel[7];
        
    ac = new AndroidCard(); // graphics printing class
    h11 = new Holdem11(); // functions for checking hands.
    
    
    // Upload Credits and LocalHighCredits stored on Phone 
    SharedPreferences sp = getSharedPreferences("vh_settings", 0);
    // The defaults give a first run 2000 credits and a high score of 0.
    credits = sp.getLong("Credits", 2000);
    localHighCredits = sp.getLong("localHighCredits", 0);
       
    
    deck = new CardDeckNumLevel();
    deck.shuffle(); // shuffle deck for initial deal
    
    DealNewHand();
     
    // setup button onClickListeners
    butCall = findViewById(R.id.butCall);
    butCall.setOnClickListener(this);
    
    butFold = findViewById(R.id.butFold);
    butFold.setOnClickListener(this);
     
    butPayouts = findViewById(R.id.butPayouts);
    butPayouts.setOnClickListener(this);
    
    butHighScore = findViewById(R.id.butHighScore);
    butHighScore.setOnClickListener(this);
    
    butEndHand = findViewById(R.id.butEnd);
    butEndHand.setOnClickListener(this);
    butEndHand.setVisibility(View.INVISIBLE);
      
  } // end onCreate()
  
  /**
   * onClick method for buttons
   * implements OnClickListener interface
   */
  @Override
  public void onClick(View v) {    
    // Buttons are matched by identity against the fields assigned in onCreate.
    if(v == butCall) 
      CallButtonHandler();  
    else if(v == butFold) 
      FoldButtonHandler();
    else if(v == butPayouts)
      PayoutsHandler();
    else if(v == butEndHand)
      EndHandHandler();
    else if(v == butHighScore)
      HighScoreHandler();
  
  } // end onClick
  
  /**
   * handles behavior of call button depending on state
   */
  public void CallButtonHandler() 
  {
    // init
    if(gameState == 0) {
      if(credits > creditsToPay) {
        credits -= creditsToPay;
        tvCredits.setText("Credits: " + credits);
      }
      else {
        // A call the player cannot afford still deals the cards. Credits bottom out at 0 and are
        // never negative, and the reset happens only on the next deal.
        credits = 0;
        tvCredits.setText("Credits: " + credits);    
      }
       
      // deal player hand
      hand[0] = deck.dealTopCard();
      hand[1] = deck.dealTopCard();
      
      playerC1.setImageResource(ac.GetCardResource(hand[0]));
      playerC2.setImageResource(ac.GetCardResource(hand[1]));
      
      // generate random amount player has to call for flop
      creditsToPay = (int)(Math.random()*14 + 16);
      tvOut.setText("Pay " + creditsToPay + " credits to see the flop? (Call/Fold)" );
      
      
      // From state 1 on, each Call pays the price shown in tvOut and deals the next street.
      gameState = 1; // increment game state
    }
    // flop
    else if(gameState == 1) {
      if(credits >= creditsToPay) {
        credits -= creditsToPay;
        tvCredits.setText("Credits: " + credits);
      }
      else {
        credits = 0;
        tvCredits.setText("Credits: " + credits);    
      }
      hand[2] = deck.dealTopCard();
      hand[3] = deck.dealTopCard();
      hand[4] = deck.dealTopCard();
      
      commC1.setImageResource(ac.GetCardResource(hand[2]));
      commC2.setImageResource(ac.GetCardResource(hand[3]));
      commC3.setImageResource(ac.GetCardResource(hand[4]));
      
      // generate random amount player has to call for turn
      creditsToPay = (int)(Math.random()*18 + 10);
      tvOut.setText("Pay " + creditsToPay + " credits to see the turn? (Call/Fold)");

      // check current strength of hand after the flop
      checkCurrStrength(hand, 5);
      gameState = 2;
    }
    // turn
    else if(gameState == 2) {
      if(credits >= creditsToPay) {
        credits -= creditsToPay;
        tvCredits.setText("Credits: " + credits);
      }
      else {
       credits = 0;
       tvCredits.setText("Credits: " + credits);    
      }
      hand[5] = deck.dealTopCard();  
      commC4.setImageResource(ac.GetCardResource(hand[5]));
      
      // generate random amount player has to call for river
      creditsToPay = (int)(Math.random()*25 + 20);
      tvOut.setText("Pay " + creditsToPay + " credits to see the river? (Call/Fold)");
      
      checkCurrStrength(hand, 6);
      gameState = 3;
    }
    // river
    else if(gameState == 3) { 
      if(credits >= creditsToPay) {
        credits -= creditsToPay;
        tvCredits.setText("Credits: " + credits);
      }
      else {
       credits = 0;
       tvCredits.setText("Credits: " + credits);    
      }
      
      hand[6] = deck.dealTopCard();
      commC5.setImageResource(ac.GetCardResource(hand[6]));
     
      // show final hand and any winnings
      retStr = checkHandStrength(hand, 7);
      tvOut.setText(retStr);
      // This must match the loss text in checkHandStrength exactly; if either string changes,
      // losses would start the win flash.
      if(!retStr.contains("Better luck next time.")) {
        tvOut.setVisibility(View.INVISIBLE);
        // The tick interval is timerLen / 10 = 150 ms, so each visibility band gets about two
        // ticks.
        cdt = new MyCountdown(timerLen, timerLen / 10);
        cdt.start();
      }
      gameState = 4; // final state 
    }
    // finish round
    else if(gameState == 4) {
      DealNewHand();    
      butEndHand.setVisibility(View.INVISIBLE);
      tvCurrHand.setVisibility(View.INVISIBLE);
    }
    
    // check for new high score
    if(credits > localHighCredits) {
      localHighCredits = credits;
      newHighScore = true;
    }

  } // end CallButtonHandler

  /**
   * handles behavior of Fold button by dealing a new hand.
   */
  public void FoldButtonHandler() 
  {
    // A fold forfeits whatever was already paid this hand. No credits are returned.
    if(gameState != 5) {
      DealNewHand();
      butEndHand.setVisibility(View.INVISIBLE);
      tvCurrHand.setVisibility(View.INVISIBLE);
    }
  }
  
  /**
   * formats and shows Payouts table 
   */
  public void PayoutsHandler() {
        
    AlertDialog.Builder adb = new AlertDialog.Builder(this);
  
    adb.setMessage("Straight Flush " + "\t\t\t\t\t\t" + STR_FLUSH_MUX + "\n" + 
                   "Four of a Kind   " + "\t\t\t\t\t" + FOURKIND_MUX + "\n" +
                   "Full House     " + "\t\t\t\t\t\t" + FULLHOUSE_MUX + "\n" + 
                   "Flush          " + "\t\t\t\t\t\t\t" + FLUSH_MUX + "\n" + 
                   "Straight      " + "\t\t\t\t\t\t\t" + STRAIGHT_MUX + "\n" + 
                   "Three of a Kind" + "\t\t\t\t\t" + SET_MUX + "\n" +
                   "Two Pair (Jacks or Better)" + "\t" + TWOPAIRJOB_MUX);
    
    AlertDialog alert = adb.create();
    
    alert.setTitle("Hand Payouts");
        
    alert.show();
     
  } // end PayoutsHandler()
  
  /**
   * handles behavior of highscore button; shows the local high score and
   * submits it to the Scoreloop leaderboard if it is new
   */
  public void HighScoreHandler()
  {
    AlertDialog.Builder adb = new AlertDialog.Builder(this);
    
    adb.setMessage("Your High Score: " + localHighCredits);
    
    adb.setPositiveButton("Submit Score",
                          new DialogInterface.OnClickListener() { 
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                               // The score is submitted only once per new high, because the flag
                               // is cleared here. The leaderboard opens either way.
                               if(newHighScore) {
                                 ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(localHighCredits),null);
                                 newHighScore = false;
                               }
                                 VideoHoldem.this.startActivity(new Intent(VideoHoldem.this,
                                                                 LeaderboardsScreenActivity.class)); 
                          } 
                         });
   
    adb.setNegativeButton("Close", 
                          new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                              // dialog is dismissed automatically
                            }
                          } 
                         );
         
    AlertDialog alert = adb.create();
    
    alert.setTitle("High Score");
    
    alert.show();
     
  } // end HighScoreHandler()
  
  /**
   * implements OnScoreSubmitObserver method
   * shows result overlay after score submitted
   */
  @Override
  public void onScoreSubmit(int status, Exception error) 
  {
       // The overlay opens after every submit callback; status and error are not inspected.
       startActivity(new Intent(VideoHoldem.this,ShowResultOverlayActivity.class));
  }

  /**
   * handles behavior when player wishes to end hand early
   * uses previous data, not information available from the current game state.
   */
  public void EndHandHandler() {
    // Before the flop fewer than 5 cards exist, so ending early is just a fold.
    if(gameState == 0) {
      FoldButtonHandler();
    }
    else if(gameState == 1) {
      FoldButtonHandler();
    }
    else if(gameState == 2) {
      // In state 2 only the flop has been dealt (5 cards). The player is paid on those without
      // buying the turn.
      retStr = checkHandStrength(hand, 5);
      tvOut.setText(retStr);
       
      if(!retStr.contains("Better luck next time.")) {
        tvOut.setVisibility(View.INVISIBLE);
        cdt = new MyCountdown(timerLen, timerLen / 10);
        cdt.start();
      }
      // State 4 makes the next Call deal a fresh hand instead of more cards.
      gameState = 4;
    }
    else if(gameState == 3) {
      retStr = checkHandStrength(hand, 6);
      tvOut.setText(retStr);
      
      if(!retStr.contains("Better luck next time.")) {
        tvOut.setVisibility(View.INVISIBLE);
        cdt = new MyCountdown(timerLen, timerLen / 10);
        cdt.start();
      }
      gameState = 4;
    }
    else if(gameState == 4) // do nothing 
      gameState = 4;
    
    
    // check for new high score
    if(credits > localHighCredits) {
      localHighCredits = credits;
      newHighScore = true;
    }
       

  } // end EndHandHandler()
  
  /**
   * Deals new hand, depending on if there are credits
   * remaining on the field.  If credits are zero or less
   * the game will restart, invoking a new game over sequence
   */
  public void DealNewHand()
  {  
    tvCredits.setText("Credits: " + credits);
    
    // check credits
    if(credits > localHighCredits) {
      localHighCredits = credits;
      newHighScore = true;
    }
    
    // cover player and community cards
    playerC1.setImageResource(R.drawable.b1fv);
    playerC2.setImageResource(R.drawable.b1fv);
    commC1.setImageResource(R.drawable.b1fv);
    commC2.setImageResource(R.drawable.b1fv);
    commC3.setImageResource(R.drawable.b1fv);
    commC4.setImageResource(R.drawable.b1fv);
    commC5.setImageResource(R.drawable.b1fv);
    
    // Every hand uses a freshly built and shuffled deck, so cards from the last hand never carry
    // over.
    deck = new CardDeckNumLevel();
    deck.shuffle();
    
    hand = new CardNumLevel[7]; // new set cards to check
    
    // When the bankroll is gone, the game restarts at 2000 credits. The high score check above
    // must run first, or a final peak would be lost.
    if(credits <= 0) {
      tvOut.setText("You Lose.  Play again?");
      winner = false;
      credits = 2000;
      // NEWHAND_MUX is the price of the hole cards charged by the next Call, not a payout.
      creditsToPay = NEWHAND_MUX;
    }  
    else {
      creditsToPay = NEWHAND_MUX;
      tvOut.setText("Pay " + creditsToPay + " credits for hole cards? (Call/Fold)");
    }
    
    gameState = 0; 
    handCtr++; // increment hand counter
     
    // The deal from onCreate counts as hand 1, so the ad first appears on the 10th deal and then
    // on every 10th deal after it.
    if(handCtr % 10 == 0) 
      initAds();  
  }
  
  /**
   * checks current strength of hand
   * no payout info is given
   * NOTE: method is only for hands of 5 or more cards.
   * 
   * @param hand cards to check
   * @param length number of cards to check
   */
  public static void checkCurrStrength(CardNumLevel hand[], int length)
  {
    // Tests run strongest first, so the first match is the best hand and Full House is caught
    // before the plain trips and two-pair tests.
    Holdem11.sortFaceValue(hand, length);
          
    if(Holdem11.checkStrFlush(hand, length)) {
      tvCurrHand.setText("   Current Hand: Straight Flush" );
      butEndHand.setVisibility(View.VISIBLE);
      tvCurrHand.setVisibility(View.VISIBLE);
    }     
    else if(Holdem11.checkFourOfKind(hand, length)) {
      tvCurrHand.setText("   Current Hand: Four of a Kind" );
      butEndHand.setVisibility(View.VISIBLE);
      tvCurrHand.setVisibility(View.VISIBLE);
    }  
    else if(Holdem11.checkTrips(hand, length) && Holdem11.checkTwoPair(hand, length)) {
      tvCurrHand.setText("   Current Hand: Full House" );
      butEndHand.setVisibility(View.VISIBLE);
      tvCurrHand.setVisibility(View.VISIBLE);
    }
    else if(Holdem11.checkFlush(hand, length)) {
      tvCurrHand.setText("   Current Hand: Flush" );
      butEndHand.setVisibility(View.VISIBLE);
      tvCurrHand.setVisibility(View.VISIBLE);
    }     
    else if(Holdem11.checkStr(hand, length)) {
      tvCurrHand.setText("   Current Hand: Straight" );
      butEndHand.setVisibility(View.VISIBLE);
      tvCurrHand.setVisibility(View.VISIBLE);
    }
    else if(Holdem11.checkTrips(hand, length)) {
      tvCurrHand.setText("   Current Hand: Three of a Kind" );
      butEndHand.setVisibility(View.VISIBLE);
      tvCurrHand.setVisibility(View.VISIBLE);
    }
    else if(Holdem11.checkTwoPair(hand, length) && Holdem11.checkPair(hand, length)) {
      tvCurrHand.setText("   Current Hand: Two Pair (JoB)" );
      butEndHand.setVisibility(View.VISIBLE);
      tvCurrHand.setVisibility(View.VISIBLE);
    }
    else 
      tvCurrHand.setText("   Current Hand: ");
  }
  
    
  /**
   * runs end game's hand through holdem11.sortFaceValue() then,
   * checks current hand to see if the player made winning move and
   * computes credits won if player won.
   * NOTE: method is only for hands of 5 or more cards.
   * @param hand cards to check
   * @param length number of cards to check
   * @return result message for the hand
   */ 
  public static String checkHandStrength(CardNumLevel hand[], int length)
  {
    // length is 5, 6 or 7 depending on how far the hand got. At most one payout is added per call.
    Holdem11.sortFaceValue(hand, length);
    
    String retString;
    // Scoring ends the hand, so the mid-hand controls are hidden before any result is shown.
    butEndHand.setVisibility(View.INVISIBLE);
    tvCurrHand.setVisibility(View.INVISIBLE);
    
    if(Holdem11.checkStrFlush(hand, length)) {
      retString = ("Straight Flush: You Win " + STR_FLUSH_MUX + " credits!");
      // The *_MUX values are added as flat credit amounts. They are not multiplied by anything the
      // player paid.
      credits += STR_FLUSH_MUX;
      tvCredits.setText("Credits: " + credits);
    }
    
    else if(Holdem11.checkFourOfKind(hand, length)) {
      retString = ("Four of a Kind: You Win " + FOURKIND_MUX + " credits!");
      credits += FOURKIND_MUX;
      tvCredits.setText("Credits: " + credits);
    }
    
     
    else if(Holdem11.checkTrips(hand, length) && Holdem11.checkTwoPair(hand, length)) {
      retString = ("Full House: You Win " + FULLHOUSE_MUX + " credits!");
      credits += FULLHOUSE_MUX;
      tvCredits.setText("Credits: " + credits);
    }
    else if(Holdem11.checkFlush(hand, length)) {
      retString = ("Flush: You Win " + FLUSH_MUX + " credits!");
      credits += FLUSH_MUX;
      tvCredits.setText("Credits: " + credits);
    }
    else if(Holdem11.checkStr(hand, length)) {
      retString = ("Straight: You Win " + STRAIGHT_MUX + " credits!");
      credits += STRAIGHT_MUX;
      tvCredits.setText("Credits: " + credits);
    }  
    else if(Holdem11.checkTrips(hand, length)) {
      retString = ("Three of a Kind: You Win " + SET_MUX + " credits!");
      credits += SET_MUX;
      tvCredits.setText("Credits: " + credits);
    }     
    else if(Holdem11.checkTwoPair(hand, length) && Holdem11.checkPair(hand, length)) {
      retString = ("Two Pair (JoB): You Win " + TWOPAIRJOB_MUX + " credits!");
      credits += TWOPAIRJOB_MUX;
      tvCredits.setText("Credits: " + credits);
    }

    else {
      retString = "Better luck next time.";
    }
   
  return retString; 
  } // end checkHandStrength()
  
  /**
   * saves data to system prefrences file when game is put
   * into background
   */
  @Override
  protected void onStop() {
    super.onStop();    
      
    // save credits and high score
    SharedPreferences settings = getSharedPreferences("vh_settings", 0);
    SharedPreferences.Editor editor = settings.edit();
    
    editor.putLong("Credits", credits);
    editor.putLong("localHighCredits", localHighCredits);
   
    editor.commit();  
  }
  
  
  /**
   * shuts down the Scoreloop manager
   */
  @Override
  public void onDestroy() {
    super.onDestroy();  
    ScoreloopManagerSingleton.destroy();
  }
  
  /**
   * shows the AdMob advertisement view
   * for about 15 seconds
   */
  public void initAds()
  {
    ad.setVisibility(View.VISIBLE);
    // The ad stays visible for 15 s. Ticks are ignored and only onFinish hides it.
    adCdt  = new MyAdsCountdown(15000, 1000);
    adCdt.start();
  }
  
  /**
   * Ads Countdown Timer class
   * hides Ad after about 15 seconds
   */
  public class MyAdsCountdown extends CountDownTimer
  {
    CharSequence currText = "";
        
   
    public MyAdsCountdown(long millisInFuture, long countDownInterval)
    {
      super(millisInFuture, countDownInterval);
      currText = tvOut.getText();
    }
    
    @Override
    public void onFinish()
    {
      ad.setVisibility(View.INVISIBLE); 
    }
    
    @Override
    public void onTick(long millisUntilFinished)
    {
    }
  }

  /**
   * Winning Hand Countdown Timer class
   * flashes the tvOut win message on the screen
   */
  public class MyCountdown extends CountDownTimer
  {
      public MyCountdown(long millisInFuture, long countDownInterval)
      {
        // countdownInterval is time to wait for onTick method to be called
        super(millisInFuture, countDownInterval); 
      } // end constructor
         
      @Override
      public void onFinish()
      {                   
        // This restores the text in case the last tick left it hidden.
        tvOut.setVisibility(View.VISIBLE);
      }
      
      @Override
      public void onTick(long millisUntilFinished)
      {
         // With timerLen 1500 the thresholds are 1200, 900, 600 and 300 ms, so the text toggles
         // about every 300 ms. Above 1200 it stays hidden as set before start().
         if(millisUntilFinished <= timerLen*.2) {
           tvOut.setVisibility(View.INVISIBLE);
         }
         else if(millisUntilFinished <= timerLen*.4) {
           tvOut.setVisibility(View.VISIBLE);
         }
         else if(millisUntilFinished <= timerLen*.6) {
           tvOut.setVisibility(View.INVISIBLE);
         }
         else if(millisUntilFinished <= timerLen*.8) {
           tvOut.setVisibility(View.VISIBLE);
         }
         
      }
      
  } // end MyCountdown    
  
} // end VideoHoldem class
