package y.G.G.C;

import y.A.W;
import y.D.U;

/**
 * Compute Directed Horizontal layout of layered Graphs.
 * This class makes use of several subclasses to perform Task. Mainly
 * it delegates assignment of horizontal positions to Instancees of <code>G</code>.
 * Optional presorting might be available through instances of class <code>C_2</code>
 */
public class N {
	
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	
	private y.G.G.B.F graph;
	
	private C_2 prepass;
	
	private G mainPass;
	
	private int depth = MODE_3;

	private boolean enabled = false;

	private int timeA = 0;
	private int timeB = 0;
	private int timeC = 0;
	private int timeD = 0;
	
	/**
	 * @param g the graph to arrange
	 */
	public void setGraph( y.G.G.B.F g ) {
		this.graph = g;
	}
	
	/**
	 * @param pass Class that implements the main hierarchical layout algorithm
	 */
	public void setMainPass( G pass ) {
		this.mainPass = pass;
	}
	/**
	 * @param pass a Class to presort the node sets
	 */
	public void setPrepass( C_2 pass ) {
		this.prepass = pass;
	}
	
	/**
	 * Set the optimization level.
	 * Defaults to <code>MODE_3</code>
	 * @param depth the depth of optimization
	 */
	public void setDepth( int depth ) {
		this.depth  = depth;
	}

	public int getDepth() {
		return depth;
	}
	
	/**
	 * Sets the enabled flag
	 * @param enable true to enable, false to disable.
	 */
	public void setEnabled( boolean enable ) {
		this.enabled = enable;
	}

	public boolean isEnabled() {
		return this.enabled;
	}
	/**
	 * @param map receives the computed position of each node
	 */
	public void apply(y.A.K map) {
		U timer
		 = new U();

		L first = new L(0, graph);
		L second = new L(1, graph);
		
		timeA = (int) timer.Ă();
		timer.ă();
		
		if( prepass != null ) {			
			// Optional presorting of the rank assignments
			prepass.ā( graph, first,second );
			
			// timeB is only updated when a prepass is set. Otherwise it keeps its earlier value,
			// which is 0 on a fresh instance.
			timeB = (int) timer.Ă();
			timer.ă();
		}
		
		// mainPass and graph are used without a null check, so both setters must run before apply.
		mainPass.ā( graph, first,second );
		
		timeC = (int) timer.Ă();
		timer.ă();
		
		// With the default MODE_3 no improvement step runs and timeD is not updated.
		if( depth != MODE_3 ) {
			B_2 improve = new B_2();
			improve.ā( depth );
			improve.ā(graph, first,second);
			
			timeD = (int) timer.Ă();
		}
		for( y.A.F N_it = graph.Ă().Ď(); N_it.ă(); N_it.Ă() ) {
			W v = N_it.ĉ();
		
			int secondPos = second.ā(v).ā();
			int firstPos = first.ā(v).ā();
						
			// The point takes the first assignment's position first and the second's position
			// second.
			map.ā(v, new y.J.N(firstPos,secondPos));						
		}
		// Positions are read for every node before ă() is called on both assignments.
		second.ă();
		first.ă();		
	}
	
	public static void trace(L assignment, String title) {
	}
	
	/**
	 * The time spent for preparation (creating the rank assignments)
	 */
	public int getTimeA() {
		return timeA;
	}
	/**
	 * The time spent for presorting
	 */
	public int getTimeB() {
		return timeB;
	}
	/**
	 * The time spent for the main layout algorithm
	 */
	public int getTimeC() {
		return timeC;
	}
	/**
	 * The time spent for optimization
	 */
	public int getTimeD() {
		return timeD;
	}
}
