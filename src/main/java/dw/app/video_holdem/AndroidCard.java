/*
 * Turns a card's suit code and faceValue into an Android drawable resource id, one image per card,
 * and returns R.drawable.b1fv whenever the suit or value is not matched.
 */
package dw.app.video_holdem;

/**
 * Simple class to create cards that can be used in a GUI interface project.
 * 
 */	

public class AndroidCard {

	// Constructor
	AndroidCard() {
	}

	// Method to return image
	int GetCardResource(CardNumLevel cnl) {

		// Suit codes follow CardDeckNumLevel, whose printCard names 1 to 4 Spades, Hearts, Clubs
		// and Diamonds; the s, h, c and d drawable prefixes follow that order.
		if (cnl.suit == 1) { // Spades
			// faceValue 2 to 10 match the drawable number, and 11 to 13 map to j, q and k. The
			// ace, which CardDeckNumLevel values at 14, maps to the drawable numbered 1, so suit 1
			// with 14 gives R.drawable.s1.
			if (cnl.faceValue == 2)
				return R.drawable.s2;

			else if (cnl.faceValue == 3)
				return R.drawable.s3;

			else if (cnl.faceValue == 4)
				return R.drawable.s4;

			else if (cnl.faceValue == 5)
				return R.drawable.s5;

			else if (cnl.faceValue == 6)
				return R.drawable.s6;

			else if (cnl.faceValue == 7)
				return R.drawable.s7;

			else if (cnl.faceValue == 8)
				return R.drawable.s8;

			else if (cnl.faceValue == 9)
				return R.drawable.s9;

			else if (cnl.faceValue == 10)
				return R.drawable.s10;

			else if (cnl.faceValue == 11)
				return R.drawable.sj;

			else if (cnl.faceValue == 12)
				return R.drawable.sq;

			else if (cnl.faceValue == 13)
				return R.drawable.sk;

			else if (cnl.faceValue == 14)
				return R.drawable.s1;

			else
				// Should never actually reach this
				return R.drawable.b1fv;
		}
		
		// Each suit block returns on every path, so a later suit test runs only when the earlier
		// ones failed; a suit outside 1 to 4 reaches the final b1fv.
		if (cnl.suit == 2) { // Hearts
			// A faceValue of 1, which Holdem11.checkStr can give an ace, matches no branch and
			// returns b1fv.
			if (cnl.faceValue == 2)
				return R.drawable.h2;

			else if (cnl.faceValue == 3)
				return R.drawable.h3;

			else if (cnl.faceValue == 4)
				return R.drawable.h4;

			else if (cnl.faceValue == 5)
				return R.drawable.h5;

			else if (cnl.faceValue == 6)
				return R.drawable.h6;

			else if (cnl.faceValue == 7)
				return R.drawable.h7;

			else if (cnl.faceValue == 8)
				return R.drawable.h8;

			else if (cnl.faceValue == 9)
				return R.drawable.h9;

			else if (cnl.faceValue == 10)
				return R.drawable.h10;

			else if (cnl.faceValue == 11)
				return R.drawable.hj;

			else if (cnl.faceValue == 12)
				return R.drawable.hq;

			else if (cnl.faceValue == 13)
				return R.drawable.hk;

			else if (cnl.faceValue == 14)
				return R.drawable.h1;

			else
				// Should never actually reach this
				return R.drawable.b1fv;
		}
		
		// Same mapping as the spade block, using the c drawables for suit 3.
		if (cnl.suit == 3) { // Clubs
			if (cnl.faceValue == 2)
				return R.drawable.c2;

			else if (cnl.faceValue == 3)
				return R.drawable.c3;

			else if (cnl.faceValue == 4)
				return R.drawable.c4;

			else if (cnl.faceValue == 5)
				return R.drawable.c5;

			else if (cnl.faceValue == 6)
				return R.drawable.c6;

			else if (cnl.faceValue == 7)
				return R.drawable.c7;

			else if (cnl.faceValue == 8)
				return R.drawable.c8;

			else if (cnl.faceValue == 9)
				return R.drawable.c9;

			else if (cnl.faceValue == 10)
				return R.drawable.c10;

			else if (cnl.faceValue == 11)
				return R.drawable.cj;

			else if (cnl.faceValue == 12)
				return R.drawable.cq;

			else if (cnl.faceValue == 13)
				return R.drawable.ck;

			else if (cnl.faceValue == 14)
				return R.drawable.c1;

			else
				// Should never actually reach this
				return R.drawable.b1fv;
		}
		
		// Same mapping for suit 4 with the d drawables; the trailing else of this test catches any
		// suit not matched by the four tests.
		if (cnl.suit == 4) { // Diamonds
			if (cnl.faceValue == 2)
				return R.drawable.d2;

			else if (cnl.faceValue == 3)
				return R.drawable.d3;

			else if (cnl.faceValue == 4)
				return R.drawable.d4;

			else if (cnl.faceValue == 5)
				return R.drawable.d5;

			else if (cnl.faceValue == 6)
				return R.drawable.d6;

			else if (cnl.faceValue == 7)
				return R.drawable.d7;

			else if (cnl.faceValue == 8)
				return R.drawable.d8;

			else if (cnl.faceValue == 9)
				return R.drawable.d9;

			else if (cnl.faceValue == 10)
				return R.drawable.d10;

			else if (cnl.faceValue == 11)
				return R.drawable.dj;

			else if (cnl.faceValue == 12)
				return R.drawable.dq;

			else if (cnl.faceValue == 13)
				return R.drawable.dk;

			else if (cnl.faceValue == 14)
				return R.drawable.d1;

			else
				// Should never actually reach this
				return R.drawable.b1fv;
		}
		else
		return R.drawable.b1fv;
	}
}
