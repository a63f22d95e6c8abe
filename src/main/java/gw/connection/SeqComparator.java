/*
 * Orders PayloadMessages by ascending sequence number by subtracting them; for example, 3 against
 * 7 gives -4, so 3 sorts first.
 */
package gw.connection;

import c.i.a.d.signaling.PayloadMessage;
import java.util.Comparator;

public final class SeqComparator implements Comparator {
  public static final SeqComparator INSTANCE = new SeqComparator();

  @Override
  public final int compare(Object o1, Object o2) {
    PayloadMessage first = (PayloadMessage) o1;
    PayloadMessage second = (PayloadMessage) o2;
    return first.sequence - second.sequence;
  }
}
