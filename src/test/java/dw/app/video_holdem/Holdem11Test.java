/*
 * Drives the console game in Holdem11 by feeding scripted answers to its main method through a
 * replaced standard input and reading back all it prints, and calls its static hand checks
 * directly on hand-built seven-card hands. Because the game's bankroll and replay flag are static,
 * play resets both before each run so no test inherits another's balance.
 */
package dw.app.video_holdem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class Holdem11Test {

  static final String PLAY = "Do you want to play a hand? (1-yes 2-no)";

  /** Runs the console game with the given answers on standard input and returns what it printed. */
  static String play(String answers) throws Exception {
    // Saved so the finally block restores them even if main throws; otherwise later tests would
    // read the spent script and print into this buffer.
    InputStream stdin = System.in;
    PrintStream stdout = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Holdem11.bHandAgain = true;
    Holdem11.credits = 2000;
    try {
      System.setIn(new ByteArrayInputStream(answers.getBytes()));
      System.setOut(new PrintStream(out, true));
      Holdem11.main(new String[0]);
    } finally {
      System.setIn(stdin);
      System.setOut(stdout);
    }
    return out.toString();
  }

  /** Cards as suit, face pairs. */
  static CardNumLevel[] cards(int... suitFace) {
    // Values pair up; e.g. fourteen values give seven cards, and an odd last value is dropped.
    CardNumLevel[] hand = new CardNumLevel[suitFace.length / 2];
    for (int i = 0; i < hand.length; i++)
      hand[i] = new CardNumLevel(suitFace[2 * i], suitFace[2 * i + 1]);
    return hand;
  }

  /**
   * If main keeps looping once the script runs out, the timeout fails the test rather than leaving
   * it hanging.
   */
  @Test(timeout = 10000)
  public void playsOneHandToTheRiverThenEndsOnNo() throws Exception {
    // Yes to a hand, to the flop, turn and river, then no to another hand.
    String out = play("1\n1\n1\n1\n2\n");
    Matcher street = Pattern.compile("You have ([0-9.]+) credits\\.\\s+Do you want to see the (\\w+) for (\\d+) credits")
        .matcher(out);
    double credits = 1995; // the hole cards cost 5
    for (String name : new String[] {"flop", "turn", "river"}) {
      assertTrue(street.find());
      assertEquals(credits, Double.parseDouble(street.group(1)), 0);
      assertEquals(name, street.group(2));
      // Each price comes off the expected balance before the next prompt is checked; e.g. a flop
      // priced at 10 means the turn prompt must read 1985.
      credits -= Integer.parseInt(street.group(3));
    }
    assertFalse(street.find());
    Matcher won = Pattern.compile("You earned ([0-9.]+) credits").matcher(out);
    // A win is optional; its payout is rounded with setPrecision before being added to the
    // expected balance.
    if (won.find())
      credits += Holdem11.setPrecision(Double.parseDouble(won.group(1)));
    assertEquals(credits, Holdem11.credits, 0.001);
    assertTrue(out.indexOf(PLAY) < out.indexOf("flop"));
    assertTrue(out.endsWith(PLAY));
    // The first play prompt after the river is also the last, so the closing 2 ends the game right
    // there.
    assertEquals(out.lastIndexOf(PLAY), out.indexOf(PLAY, out.indexOf("river")));
  }

  @Test(timeout = 10000)
  public void noToTheFlopLosesOnlyTheHoleCardPrice() throws Exception {
    String out = play("1\n2\n");
    assertEquals(1995, Holdem11.credits, 0);
    assertFalse(out.contains("turn"));
    assertTrue(out.endsWith(PLAY));
  }

  @Test
  public void aceCountsLowOnlyWhenThatMakesTheStraight() {
    CardNumLevel[] wheel = cards(1, 14, 2, 2, 3, 3, 4, 4, 1, 5, 2, 9, 3, 13);
    Holdem11.sortFaceValue(wheel, 7);
    assertTrue(Holdem11.checkStr(wheel, 7));
    assertEquals(1, wheel[0].faceValue); // the ace is left low

    CardNumLevel[] noStraight = cards(1, 14, 2, 2, 3, 3, 4, 4, 1, 7, 2, 9, 3, 13);
    Holdem11.sortFaceValue(noStraight, 7);
    assertFalse(Holdem11.checkStr(noStraight, 7));
    assertEquals(14, noStraight[6].faceValue); // set back to 14, sorted last again
  }

  @Test
  public void twoPairPaysOnlyWithJacksOrBetter() {
    CardNumLevel[] lowPairs = cards(1, 5, 2, 5, 3, 9, 4, 9, 1, 2, 2, 7, 3, 13);
    Holdem11.sortFaceValue(lowPairs, 7);
    assertTrue(Holdem11.checkTwoPair(lowPairs, 7));
    assertFalse(Holdem11.checkPair(lowPairs, 7));

    CardNumLevel[] onePair = cards(1, 11, 2, 11, 3, 4, 4, 6, 1, 2, 2, 8, 3, 13);
    Holdem11.sortFaceValue(onePair, 7);
    assertFalse(Holdem11.checkTwoPair(onePair, 7));
  }
}
