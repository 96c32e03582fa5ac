package B.A.B.A;

/** Created once when the BPMN layouter class loads; it holds nothing. */
public class B_2 {
}
