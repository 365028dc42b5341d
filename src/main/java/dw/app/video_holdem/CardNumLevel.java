package dw.app.video_holdem;

/**
   This is the card object.
  */
public class CardNumLevel {
   /**
    * Suit is 1 to 4; face is 2 to 14, ace 14. checkStr rewrites faceValue.
    */
   public int suit;         
   public int faceValue;    

   CardNumLevel(int suit, int faceVal) {
      // Initialize the suit and face value
      this.suit = suit;
      faceValue = faceVal;
   }
}
