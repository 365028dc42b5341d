/*
 * Runs a console solo hold'em game that charges the player per street and pays out by the final
 * seven-card hand. Each hand takes a 5-credit ante that is kept out of pot and deals two hole
 * cards from a freshly shuffled deck into the shared hand array. Then nextCards quotes a random
 * price for the flop, turn and river, and main charges each accepted price and adds 99% of it to
 * pot. Declining at any street ends the hand with nothing paid back. After the river,
 * checkHandStrength sorts hand and pays pot times the multiplier of the strongest matching hand
 * type.
 */
package dw.app.video_holdem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Holdem11 {

	public static CardDeckNumLevel deck;

	/**
	 * Slots 0-1 hold the hole cards, 2-4 the flop, 5 the turn and 6 the river. checkHandStrength
	 * sorts the array in place, so this slot order holds only until evaluation.
	 */
	static CardNumLevel hand[] = new CardNumLevel[7];

	/**
	 * Price set by nextCards and charged by main after the call returns, so each charge must come
	 * before the next nextCards call overwrites it.
	 */
	public static double rand;
	public static double credits = 2000;
	public static double pot = 0.0;

	public static boolean bHandAgain = true;
	public static boolean bNextCard = true;

	/**
	 * Multipliers applied to the final pot; hands weaker than two pair that includes a
	 * jack-or-better pair pay nothing.
	 */
	public static int TWOPAIRJOB_MUX = 1;
	public static int SET_MUX = 4;
	public static int STRAIGHT_MUX = 5;
	public static int FLUSH_MUX = 7;
	public static int FULLHOUSE_MUX = 10;
	public static int FOURKIND_MUX = 25;
	public static int STR_FLUSH_MUX = 100;

	public static double RAKE = .99;

	// the player's answers, read from standard input
	static BufferedReader in;

	public static void main(String[] args) throws IOException {

		System.out.println("        Welcome to Solo Holdem  \n");
		System.out.println("It costs 5 credits to get your hole cards.");
		in = new BufferedReader(new InputStreamReader(System.in));

		while (bHandAgain) {
			bHandAgain = playAgain();

			if (bHandAgain) {
				pot = 0.0;
				// The ante leaves credits but never enters pot.
				credits -= 5;
				deck = createDeck();
				dealUserHand();
				// dealer cards are not used
				bNextCard = nextCards(1);
				if (bNextCard)

					// deal flop
				{
					dealFlop();
					credits -= rand;
					// Only RAKE's 99% of the price reaches pot: paying 12 adds 11.88.
					pot += rand * RAKE;
					pot = setPrecision(pot);

					bNextCard = nextCards(2);
					if (bNextCard)

						// deal turn
					{
						dealTurn();
						credits -= rand;
						pot += rand * RAKE;
						pot = setPrecision(pot);
						bNextCard = nextCards(3);

						if (bNextCard)
							// deal river
						{
							dealRiver();
							credits -= rand;
							pot += rand * RAKE;
							// Flop 12, turn 15 and river 20 give a pot of 11.88 + 14.85 + 19.8 =
							// 46.53, rounded to cents after each step.
							pot = setPrecision(pot);

							// check user hand
							checkHandStrength(hand, 7);
						}
					}
				}
			}
		}
	}

	public static boolean playAgain() throws IOException {
		System.out.print("\nDo you want to play a hand? (1-yes 2-no)");
		return readAnswer() == 1;
	}

	/**
	 * Reads one answer line: 1 is yes, anything else, an empty line or the end of input is no (2).
	 */
	public static int readAnswer() throws IOException {
		String line = in.readLine();
		return (line != null && line.trim().equals("1")) ? 1 : 2;
	}

	public static CardDeckNumLevel createDeck() {
		CardDeckNumLevel cDeck = new CardDeckNumLevel();
		cDeck.shuffle();
		return cDeck;
	}

	public static void dealUserHand() {

		CardNumLevel userCard1 = deck.dealTopCard();
		hand[0] = userCard1;
		CardNumLevel userCard2 = deck.dealTopCard();
		hand[1] = userCard2;

		System.out.println();
		System.out.print(deck.printCard(userCard1.suit, userCard1.faceValue));
		System.out.print("\t\t" + deck.printCard(userCard2.suit, userCard2.faceValue));
		System.out.println();
	}

	public static void dealFlop() {
		CardNumLevel flop1 = deck.dealTopCard();
		hand[2] = flop1;
		CardNumLevel flop2 = deck.dealTopCard();
		hand[3] = flop2;
		CardNumLevel flop3 = deck.dealTopCard();
		hand[4] = flop3;
		System.out.println();
		System.out.print(deck.printCard(flop1.suit, flop1.faceValue));
		System.out.print("\t\t" + deck.printCard(flop2.suit, flop2.faceValue));
		System.out.println("\t\t" + deck.printCard(flop3.suit, flop3.faceValue));
	}

	public static void dealTurn() {
		CardNumLevel turn = deck.dealTopCard();
		hand[5] = turn;
		System.out.println();
		System.out.println(deck.printCard(turn.suit, turn.faceValue));
	}

	public static void dealRiver() {
		CardNumLevel river = deck.dealTopCard();
		hand[6] = river;
		System.out.println();
		System.out.println(deck.printCard(river.suit, river.faceValue));
	}

	/**
	 * The (int) truncation gives prices of 5-19 at stage 1, 10-24 at stage 2 and 10-29 at stage 3.
	 * Any other stage sets no price and prints no question but still reads an answer.
	 */
	public static boolean nextCards(int stage) throws IOException {

		int anotherCard = 1;

		System.out.println("\nYou have " + setPrecision(credits) + " credits.");
		if (stage == 1) {
			rand = (int) ((Math.random() * 15) + 5);
			System.out.print("Do you want to see the flop for " + (int) rand + " credits? (1-yes 2-no)");
		}
		if (stage == 2) {
			rand = (int) ((Math.random() * 15) + 10);
			System.out.print("Do you want to see the turn for " + (int) rand + " credits? (1-yes 2-no)");
		}
		if (stage == 3) {
			rand = (int) ((Math.random() * 20) + 10);
			System.out.print("Do you want to see the river for " + (int) rand + " credits? (1-yes 2-no)");
		}
		anotherCard = readAnswer();
		if (anotherCard == 1)
			return true;
		else
			return false;
	}

	/**
	 * Counts suits over the first count cards, so unlike the other tests it needs no sorting.
	 */
	public static boolean checkFlush(CardNumLevel[] hand, int count) {

		int heartsCtr = 0;
		int spadesCtr = 0;
		int diamondsCtr = 0;
		int clubsCtr = 0;

		// get count for each suit
		for (int ctr = 0; ctr <= (count - 1); ctr++) {
			if (hand[ctr].suit == 1)
				spadesCtr++;
			if (hand[ctr].suit == 2)
				heartsCtr++;
			if (hand[ctr].suit == 3)
				clubsCtr++;
			if (hand[ctr].suit == 4)
				diamondsCtr++;
		}

		if (heartsCtr >= 5 || spadesCtr >= 5 || diamondsCtr >= 5 || clubsCtr >= 5)
			return true;
		else
			return false;
	}

	/**
	 * Exchange sort to ascending faceValue, done in place: any later card smaller than the one at
	 * index is swapped in at once. Example: 9,3,5 becomes 3,9,5, then 3,5,9.
	 */
	public static void sortFaceValue(CardNumLevel[] hand, int count) {

		int scan, index, min;
		CardNumLevel temp;

		for (index = 0; index < count - 1; index++) {
			for (scan = index + 1; scan < count; scan++) {
				min = index;
				if (hand[scan].faceValue < hand[min].faceValue) {
					min = scan;
					temp = hand[min];
					hand[min] = hand[index];
					hand[index] = temp;
				}
			}
		}
	}

	/**
	 * Expects ascending input. Along adjacent pairs, a step of one adds to the run, an equal value
	 * keeps the run going, and a larger gap breaks it. Five consecutive values return true; for
	 * example, 3,4,4,5,6,7 reaches 5.
	 */
	public static boolean checkStr(CardNumLevel[] hand, int count) {

		// check for straight

		for (int index = 0; index < count - 4; index++) {
			int scan = index + 1;
			int strCtr = 1;
			while (scan <= (count - 1)) {
				if (hand[index].faceValue >= (hand[scan].faceValue - 1)) {
					if (hand[index].faceValue == (hand[scan].faceValue - 1))
						strCtr++;
					if (strCtr >= 5)
						return true;
				} else
					break;
				// index moves with scan, so after a break the outer loop resumes at the card that
				// broke the run.
				index++;
				scan++;
			}
		}

		// could be a straight with an ace as 1
		if (hand[count - 1].faceValue == 14)
			if (hand[0].faceValue != 1) {
				// The top sorted card is an ace, so it is revalued to 1 on the shared card object,
				// moved to the front by re-sorting, and the test is rerun. In the rerun hand[0] is
				// 1, so no second ace is lowered. Example: 2,3,4,5,9,11,14 becomes 1,2,3,4,5,9,11.
				hand[count - 1].faceValue = 1;
				sortFaceValue(hand, count);
				if (checkStr(hand, count))
					return true;
			}

		// if ace is in hand, must be low or high-don't keep both
		if (hand[0].faceValue == 1) {
			// Restores a lowered ace when no low straight was found; a true result returns before
			// this point, which keeps the ace at 1.
			hand[0].faceValue = 14;
			sortFaceValue(hand, count);
		}

		return false;
	}

	/**
	 * For a suit with five or more cards, copies those card references into a fresh array and runs
	 * checkStr on only that suit's count, so the straight must lie within one suit.
	 */
	public static boolean checkStrFlush(CardNumLevel[] hand, int count) {

		int heartsCtr = 0;
		int spadesCtr = 0;
		int diamondsCtr = 0;
		int clubsCtr = 0;

		// check if there's a flush

		for (int ctr = 0; ctr <= (count - 1); ctr++) {
			if (hand[ctr].suit == 1)
				spadesCtr++;
			if (hand[ctr].suit == 2)
				heartsCtr++;
			if (hand[ctr].suit == 3)
				clubsCtr++;
			if (hand[ctr].suit == 4)
				diamondsCtr++;
		}

		// if flush, check if there's a straight

		if (spadesCtr >= 5) {
			CardNumLevel[] flushHand = new CardNumLevel[7];
			int flushHandCtr = 0;
			for (int ctr = 0; ctr < count; ctr++) {
				if (hand[ctr].suit == 1) {
					flushHand[flushHandCtr] = hand[ctr];
					flushHandCtr++;
				}
			}
			sortFaceValue(flushHand, spadesCtr);
			if (checkStr(flushHand, spadesCtr))
				return true;

		}

		if (heartsCtr >= 5) {
			CardNumLevel[] flushHand = new CardNumLevel[7];
			int flushHandCtr = 0;
			for (int ctr = 0; ctr < count; ctr++) {
				if (hand[ctr].suit == 2) {
					flushHand[flushHandCtr] = hand[ctr];
					flushHandCtr++;
				}
			}
			sortFaceValue(flushHand, heartsCtr);
			if (checkStr(flushHand, heartsCtr))
				return true;

		}

		if (clubsCtr >= 5) {
			CardNumLevel[] flushHand = new CardNumLevel[7];
			int flushHandCtr = 0;
			for (int ctr = 0; ctr < count; ctr++) {
				if (hand[ctr].suit == 3) {
					flushHand[flushHandCtr] = hand[ctr];
					flushHandCtr++;
				}
			}
			sortFaceValue(flushHand, clubsCtr);
			if (checkStr(flushHand, clubsCtr))
				return true;

		}

		if (diamondsCtr >= 5) {
			CardNumLevel[] flushHand = new CardNumLevel[7];
			int flushHandCtr = 0;
			for (int ctr = 0; ctr < count; ctr++) {
				if (hand[ctr].suit == 4) {
					flushHand[flushHandCtr] = hand[ctr];
					flushHandCtr++;
				}
			}
			sortFaceValue(flushHand, diamondsCtr);
			if (checkStr(flushHand, diamondsCtr))
				return true;

		}

		return false;
	}

	/**
	 * On sorted input, three equal adjacent faceValues return true.
	 */
	public static boolean checkTrips(CardNumLevel[] hand, int count) {

		for (int index = 0; index < count - 2; index++) {
			int scan = index + 1;
			int tripCtr = 1;
			while (scan <= (count - 1)) {
				if (hand[index].faceValue == hand[scan].faceValue) {
					index++;
					scan++;
					tripCtr++;
					if (tripCtr >= 3)
						return true;
				} else
					break;
			}
		}
		return false;
	}

	/**
	 * On sorted input, the first adjacent pair fixes firstPair. A rescan that reuses index then
	 * looks for a pair of another value, and the outer loop ends after it. 5,5,5 alone gives
	 * false, while 5,5,5,9,9 gives true, which is how checkHandStrength finds a full house.
	 */
	public static boolean checkTwoPair(CardNumLevel[] hand, int count) {

		for (int index = 0; index < count - 1; index++) {
			int scan = index + 1;
			if (hand[index].faceValue == hand[scan].faceValue) {
				int firstPair = hand[index].faceValue;
				// check if there's another pair
				for (index = 0; index < count - 1; index++) {
					scan = index + 1;
					if (hand[index].faceValue == hand[scan].faceValue)
						if (hand[index].faceValue != firstPair)
							return true;
				}
			}
		}

		return false;
	}

	/**
	 * Any adjacent pair of 11 (jack) or higher qualifies, not only the higher of the two pairs.
	 */
	public static boolean checkPair(CardNumLevel[] hand, int count) {

		for (int index = 0; index < count - 1; index++) {
			int scan = index + 1;
			if ((hand[index].faceValue == hand[scan].faceValue) && (hand[index].faceValue >= 11))
				return true;
		}

		return false;
	}

	public static boolean checkFourOfKind(CardNumLevel[] hand, int count) {

		for (int index = 0; index < count - 3; index++) {
			int scan = index + 1;
			int quadCtr = 1;
			while (scan <= (count - 1)) {
				if (hand[index].faceValue == hand[scan].faceValue) {
					index++;
					scan++;
					quadCtr++;
					if (quadCtr >= 4)
						return true;
				} else
					break;
			}
		}
		return false;
	}

	/**
	 * Sorted first because the pair, trips, quads and straight tests compare adjacent cards. The
	 * first match, checked from the highest multiplier down, adds pot times its multiplier rounded
	 * to cents: a pot of 46.53 with a flush adds 325.71.
	 */
	public static void checkHandStrength(CardNumLevel[] hand, int count) {

		sortFaceValue(hand, count);

		if (checkStrFlush(hand, count)) {
			System.out.println("You made a Straight Flush. You earned " + pot * STR_FLUSH_MUX + " credits.");
			credits += setPrecision(pot * STR_FLUSH_MUX);
		} else if (checkFourOfKind(hand, count)) {
			System.out.println("You made Four of a Kind. You earned " + pot * FOURKIND_MUX + " credits.");
			credits += setPrecision(pot * FOURKIND_MUX);
		} else if (checkTrips(hand, count) && checkTwoPair(hand, count)) {
			System.out.println("You made a Full House. You earned " + pot * FULLHOUSE_MUX + " credits.");
			credits += setPrecision(pot * FULLHOUSE_MUX);
		} else if (checkFlush(hand, count)) {
			System.out.println("You made a Flush. You earned " + pot * FLUSH_MUX + " credits.");
			credits += setPrecision(pot * FLUSH_MUX);
		} else if (checkStr(hand, count)) {
			System.out.println("You made a Straight. You earned " + pot * STRAIGHT_MUX + " credits.");
			credits += setPrecision(pot * STRAIGHT_MUX);
		} else if (checkTrips(hand, count)) {
			System.out.println("You made Three of a Kind. You earned " + pot * SET_MUX + " credits.");
			credits += setPrecision(pot * SET_MUX);
		} else if (checkTwoPair(hand, count) && checkPair(hand, count)) {
			System.out.println(
					"You made Two Pair(top pair jacks or better). " + "You earned " + pot * TWOPAIRJOB_MUX + " credits.");
			credits += setPrecision(pot * TWOPAIRJOB_MUX);
		}

	}

	/**
	 * Uses Math.round to keep two decimals, e.g. 46.5349 becomes 46.53.
	 */
	public static double setPrecision(double num) {
		return Math.round(num * 100.0) / 100.0;
	}
}
