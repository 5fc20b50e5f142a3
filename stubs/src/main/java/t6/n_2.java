/* Stand-in for the outside support SDK: gives the metadata when a support screen opens. */
package t6;

public interface n_2 {
    m_2 call();
}
