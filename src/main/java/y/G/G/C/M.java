package y.G.G.C;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import y.A.W;
import y.A.Y;
import y.A.a;
import y.D.Q;
import y.G.H.P;
import y.G.H.Z;

/**
 * A Class to compute the dependencies between the segments of two
 * rank assignments. 
 */
public class M {
	/**
	 * The Graph
	 */
	protected y.G.G.B.F graph;
	
	/**
	 * the first Rankassignment
	 */
	protected L firstNodes;
	
	/**
	 * the second Rankassignment
	 */
	protected L secondNodes;
	
	/**
	 * the dependency graph
	 */
	protected y.A.E dependencies;

	
	/**
	 * Current mapping W -> D_2
	 */
	protected y.A.K nodeMap;

	/**
	 * @param firstNodes the first rank assignment
	 * @param secondNodes the second rank assignment
	 */
	public M(L firstNodes, L secondNodes) {
		super();
		this.firstNodes = firstNodes;
		this.secondNodes = secondNodes;
		// Endpoints are set in both directions: segments of each assignment get their ends looked
		// up in the other one.
		this.initAllEndpoints();
	}
	
	/**
	 * @param g the graph to work on
	 */
	public void setGraph( y.G.G.B.F g ) {
		this.graph = g;
	}
	
	/**
	 * Returns all rank constraints enforced by this
	 * class. <BR>
	 * The returned Arraylist contains arrays of size 2.
	 * All arrays of size 2 represent one Dependency.
	 * The first element denotes the predecessor segment
	 * @return An instanceof <code>y.A.a</code>
	 */
	public a getPairs() {
		a p = new a();
		
		for(Y it = this.dependencies.ą(); it.ă(); it.Ă() ) {
			y.A.J e = it.ċ();
			D_2 sNode = nodeOf(e.source());
			D_2 tNode = nodeOf(e.target());  
			// Each pair is {source segment, target segment}, so p[0] is the predecessor of p[1].
			p.add(new D_2[] {sNode,tNode});			
		}		
		return p;
	}
	
	public void init() {
		dependencies = new y.A.E();
		nodeMap = dependencies.ē();
		// Nodes must be mapped before buildDependencies, because nodeOf and getPairs read nodeMap.
		mapNodes(firstNodes);
		mapNodes(secondNodes);

		Q.ā(this, 3, "-->> All Pair longest path");

		firstNodes.Ć();
		secondNodes.Ć();
		
		Q.ā(this, 3, "-->> Init Dependency Graph");
		
		buildDependencies();
		
		Q.ā(this, 5, describe());
		
	}
	
	protected D_2 nodeOf( W v ) {
		return (D_2) nodeMap.Ą(v);
	}
	
	/**
	 * Returns true if one of the rank assignments already orders the given pair.
	 */
	protected boolean hasConflict( D_2 left, D_2 right ) {
		// The second assignment is tested with left and right swapped relative to the first.
		return ((firstNodes.ă(left, right.ĉ()) ||
			       firstNodes.ă(right.ą(), left)) ||
				  (secondNodes.ă(right, left.ĉ()) ||
				   secondNodes.ă(left.ą(), right)));
	}
	
	/**
	 * Returns the 0 up to 4 possible dependencies that contstrain the given pair of
	 * Segments not to cross. This is done by preserving any existing left to right
	 * ordering.
	 * 
	 * @param s the left segment
	 * @param t the right segment
	 * @return a list with 0 up to 4 <code>J</code> Instances.
	 */
	public List possibilities( D_2 s, D_2 t ) {
		ArrayList result = new ArrayList(4);
		
		// First rank assignment
		if( ! firstNodes.ă( t.ĉ(), s) ) {
			result.add( new J( s, t.ĉ(), firstNodes) );
		}

		if( ! firstNodes.ă( s, t.ą()) ) {
			result.add( new J( t.ą(), s, firstNodes) );
		}
		// Second rank assignment

		if( ! secondNodes.ă( s.ĉ(), t) ) {
			result.add( new J( t, s.ĉ(), secondNodes) );
		}
		if( ! secondNodes.ă( t, s.ą()) ) {
			result.add( new J( s.ą(), t, secondNodes ) );
		}
		
		return result;
	}
	
	/**
	 * Applies the only possible dependency for the given pair, if there is exactly one.
	 * @param s the left segment
	 * @param t the right segment
	 * @return true if a dependency was applied
	 */
	protected boolean separate( D_2 s, D_2 t ) {
		List p = possibilities( s, t );
		switch( p.size() ) {
			case 0:
				System.err.println("ERROR: No Possibilities to separate Segments: " + 
					s + " " + t);
				// With no option the pair stays unresolved and the caller keeps the edge.
				return false;				
			case 1:
				J j = (J) p.get( 0 );
				j.Ă();
				return true;
			// Two or more options are left open; only a forced single choice is applied.
			default:				
				return false;
		}
		
	}	
	
	private void buildDependencies() {
		A_2 dependency = new A_2( firstNodes.Ċ(), secondNodes.Ċ());
		Q.ā(this, 3, "Init Dependency Matrix");
		a nodes = new a();
		a successors = new a();

		// Both arrays are indexed by segment index ă() and sized by each assignment's Ċ(). They
		// are reset per path so a segment is collected at most once per path.
		boolean[] aux = new boolean[secondNodes.Ċ()];
		boolean[] mark = new boolean[firstNodes.Ċ()];

		for(Z it = graph.ď(); it.ă(); it.Ă()) {
			P path = it.đ();
			nodes.clear();
			successors.clear();
			Arrays.fill(aux, false);
			Arrays.fill(mark, false);
			
			for( Y eIt = path.ā(); eIt.ă(); eIt.Ă() ) {
				y.A.J e = eIt.ċ();
				y.A.W source = e.source();
				
				D_2 snode = secondNodes.ā( source );				
				if( ! aux[snode.ă()] ) {
					successors.add( snode );
					aux[snode.ă()] = true;
				}
				
				D_2 fnode = firstNodes.ā( source );				
				if( ! mark[fnode.ă()] ) {
					nodes.add( fnode );
					mark[fnode.ă()] = true;
				}
			}
			
			// Every collected first segment depends on every collected second segment
			// Add these dependencies to Matrix
			for( Iterator jt=nodes.iterator(); jt.hasNext(); ) {
				D_2 s = (D_2) jt.next();
				for( Iterator kt=successors.iterator(); kt.hasNext(); ) {
					D_2 t = (D_2) kt.next();
					dependency.ā( s.ă(), t.ă(), 1 );
				}
			}								
		}
			
		// A node's own segments don't depend on each other
		for( y.A.F it=graph.Ă().Ď();
			it.ă();
			it.Ă()) {
			y.A.W node = it.ĉ();
			D_2 s = firstNodes.ā( node );
			D_2 t = secondNodes.ā( node );
			// This runs after the path loop, so it overrides any 1 a path set for the same pair.
			dependency.ā( s.ă(), t.ă(), 0 );
		}
		
		// Clear current dependencies
		Y eIt=dependencies.ą();
		for( eIt.ā(); eIt.ă(); eIt.ć() ) {
			y.A.J edge = eIt.ċ();
			dependencies.Ĉ(edge);
		}
		
		// Add all dependencies to dependency graph
		for( Iterator it = firstNodes.Ą(); it.hasNext(); ) {
			D_2 s = (D_2) it.next();
			for( Iterator jt = secondNodes.Ą(); jt.hasNext(); ) {
				D_2 t = (D_2) jt.next();
				if( dependency.ā( s.ă(), t.ă()) == 1 ) {
					dependencies.ā(s.ć(), t.ć());					
				}
			}
		}
		
		// Drop dependencies whose pair is already ordered
		for( Y it=dependencies.ą(); it.ă(); ) {
			y.A.J e = it.ċ();
			if( hasConflict( nodeOf(e.source()),nodeOf(e.target()))) {
				dependencies.Ĉ(e);
			}
			it.Ă();
		}
		
		Q.ā(this, 3, "Check for simple Extensions");
		// Simple Extension
		
		boolean found = true;
		// Passes repeat until one applies nothing. An edge is removed only when separate applied
		// its single possibility, so edges with zero or several options stay.
		while( found ) {
			found = false;
			for( Y it=dependencies.ą(); it.ă(); ) {
				y.A.J e = it.ċ();
				if( separate( nodeOf(e.source()), nodeOf(e.target()))) {
					found = true;
					dependencies.Ĉ(e);
				}				
				it.Ă();
			}
		}
	}	

	/**
	 * @param rankAssignment the segments to add as nodes of the dependency graph
	 */
	private void mapNodes(L rankAssignment) {
		for( Iterator it = rankAssignment.Ą(); it.hasNext(); ) {
			D_2 node = (D_2) it.next();
			y.A.W v = dependencies.ć();
			node.ā(v);
			nodeMap.ā( v, node );			
		}		
	}
	
	
	public String describe() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Dependencies: ");
		for(y.A.I it=getPairs().Ÿ(); it.ă(); it.Ă()) {
			D_2 p[] = (D_2[]) it.Ą();
			buffer.append(p[0] + " -> " + p[1] + "\n");
		}
		return buffer.toString();		
	}	

	private void initAllEndpoints() {
		initEndpoints( firstNodes, secondNodes);
		initEndpoints( secondNodes, firstNodes);
	}

	/**
	 * @param first the segments whose endpoints are set
	 * @param second the rank assignment providing the endpoints
	 */
	private void initEndpoints(L first, L second) {
		for( Iterator it = first.Ą(); it.hasNext(); ) {
			D_2 s = (D_2) it.next();
			y.A.I aux = s.Ď().Ÿ();
			y.A.W source = (W) aux.Ą();
			aux.ā();
			y.A.W target = (W) aux.Ą();
			s.ā( second.ā( source ),
				second.ā( target ) );			
		}
	}
	
	public static int countChanges( y.G.G.B.F g, L source, L target ) {
		int result = 0;
		
		for(
			Y it=g.Ă().ą(); it.ă(); it.Ă()
		) {
			y.A.J e = it.ċ();
			// An edge carrying both flags contributes once for each assignment.
			if(g.Ć(e).ā( y.G.G.B.K.Ă )) {
				D_2 s = source.ā( e.source() );
				D_2 t = source.ā( e.target() );
				// Adds target minus source value. For example, s at 2 and t at 5 adds 3, and a
				// negative difference lowers the total.
				result += (t.ā() - s.ā());
			}			
			if(g.Ć(e).ā( y.G.G.B.K.Ą )) {
				D_2 s = target.ā( e.source() );
				D_2 t = target.ā( e.target() );
				result += (t.ā() - s.ā());
			}
		}		
		return result;
	}
}
