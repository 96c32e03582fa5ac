package B.A.A.B.L;

/**
 * A view mode that hosts a child mode (see y.I.eB.ā(eB, MouseEvent, MouseEvent)) without being an
 * edit mode; ViewModeManager.addChildMode hands it a new child like it does to the edit mode.
 */
public class E extends y.I.eB {
}
