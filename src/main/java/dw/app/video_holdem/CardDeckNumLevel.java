package dw.app.video_holdem;

/**
 This deck contains method for creating a deck of cards, shuffling the deck,
 dealing the top card of the deck, and reporting the remaining cards in the deck.
 */
public class CardDeckNumLevel {
   /**
    * Cards stay in build order until shuffle runs. cardsUsed is the index of the next card to
    * deal.
    */
   private CardNumLevel[ ] deck;
   int cardsUsed;

   public CardDeckNumLevel() {
      // Initialize deck here
      deck = new CardNumLevel[52];
      int cardCtr = 0;

      for (int suitVal = 1; suitVal <= 4;
       suitVal++)
       {

      for (int faceVal = 2; faceVal <= 14; faceVal++)
      {
         // Before shuffling, a card sits at (suit - 1) * 13 + (face - 2). For example, suit 2 with
         // face 14 sits at 25.
         deck[cardCtr]
          = new CardNumLevel
             (suitVal, faceVal);
         cardCtr++;
      }
   }
      }

   public int cardsLeft() {
      // Returns number of cards left in the deck
      return 52 - cardsUsed;
   }

   /**
    * Call at most 52 times per deck; a 53rd call throws ArrayIndexOutOfBoundsException.
    */
   public CardNumLevel dealTopCard() {
      CardNumLevel temp = deck[cardsUsed];
      cardsUsed++;
      return temp;
   }

       public void shuffle() {
   // Fisher-Yates shuffle
   for (int i = 51; i > 0; i--)
   {
   // Math.random() is below 1, so rand is always in 0..i inclusive.
   int rand =
    (int)(Math.random()*(i+1));
   CardNumLevel temp = deck[i];
   deck[i] = deck[rand];
   deck[rand] = temp;
   }
   }

   String printCard(int suit, int faceValue) {

      String suitString;
      String faceValueString;

      if (suit == 1)
         suitString = "Spades";

      else if (suit == 2)
         suitString = "Hearts";

      else if (suit == 3)
         suitString = "Clubs";

      else if (suit == 4)
         suitString = "Diamonds";

      else
         suitString = "Invalid";

      if (faceValue == 14)
         faceValueString = "Ace";

      else if (faceValue == 11)
         faceValueString = "Jack";

      else if (faceValue == 12)
         faceValueString = "Queen";

      else if (faceValue == 13)
         faceValueString = "King";

      else
         faceValueString = "" + faceValue; // Convert int to String

      return faceValueString + " of " + suitString;
   }

	/**
	 * Maps 2 to 10 to themselves, 14 to 11, and 11 to 13 to 10.
	 */
	public static int getFaceValue(int card) {
	   if (card <= 10)
	     return card;
	   if (card == 14)
		 return 11;
	   else
		 return 10;
	}
}
