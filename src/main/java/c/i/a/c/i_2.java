package c.i.a.c;

/** The camera manager. */
public interface i_2 {
}
