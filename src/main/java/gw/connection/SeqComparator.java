package gw.connection;

import c.i.a.d.signaling.PayloadMessage;
import java.util.Comparator;

/**
 * Orders payload messages by ascending sequence. The subtraction is exact only while the two
 * numbers differ by less than 2^31.
 */
public final class SeqComparator implements Comparator {
  public static final SeqComparator INSTANCE = new SeqComparator();

  @Override
  public final int compare(Object o, Object o1) {
    PayloadMessage payloadMessage = (PayloadMessage) o;
    PayloadMessage payloadMessage2 = (PayloadMessage) o1;
    return payloadMessage.sequence - payloadMessage2.sequence;
  }
}
