package y.G.D;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;

import y.A.I;
import y.A.J;
import y.A.K;
import y.A.M;
import y.A.P;
import y.A.V;
import y.A.W;
import y.A.Y;
import y.A.a;
import y.D.Z;
import y.D.__;
import y.D.g;
import y.F.c;
import y.F.k;
import y.G.C.A.EdgeRouter;
import y.G.C.X;
import y.G.DA;
import y.G.LayoutUtils;
import y.G.M_2;
import y.G.NA;
import y.G.N_2;
import y.G.RA;
import y.G.SA;
import y.G.j;
import y.G.l;
import y.G.t;
import y.J.H;
import y.J.L;
import y.J.N;
import y.J.Q;
import y.J.R;
import y.J.S;

/**
 * Layout algorithm that places the partial nodes and routes the partial edges of a graph
 * while keeping the fixed part of the drawing.
 */
public class A_2 extends DA
{
	/**
	 * Data provider key that marks the partial nodes.
	 */
	public static final Object PARTIAL_NODES_DPKEY = "y.layout.partial.PartialLayouter.PARTIAL_NODES_DPKEY";

	/**
	 * Data provider key that marks the directed edges.
	 */
	public static final Object DIRECTED_EDGES_DPKEY = "y.layout.partial.PartialLayouter.DIRECTED_EDGES_DPKEY";

	/**
	 * Data provider key that marks the partial edges.
	 */
	public static final Object PARTIAL_EDGES_DPKEY = "y.layout.partial.PartialLayouter.PARTIAL_EDGES_DPKEY";

	/**
	 * Data provider key that selects the edges the edge router has to route.
	 */
	public static final String ROUTE_EDGE_DPKEY = "y.layout.partial.PartialLayouter.ROUTE_EDGE_DPKEY";

	/** Routing style for {@link #Ĥ(byte)}: polyline router. */
	public static final byte എ = 0;
	/** Routing style for {@link #Ĥ(byte)}: router {@link D_2}. */
	public static final byte ഖ = 1;
	/** Routing style for {@link #Ĥ(byte)}: router chosen from the existing edge routes. */
	public static final byte ತ = 2;
	/** Routing style for {@link #Ĥ(byte)}: router {@link y.G.C.C_2}. */
	public static final byte ഈ = 3;
	/** Routing style for {@link #Ĥ(byte)}: polyline router with its alternative setting. */
	public static final byte ಈ = 4;

	/**
	 * Data provider key that assigns nodes to components.
	 */
	public static final Object COMPONENT_ASSIGNMENT_DPKEY = "y.layout.PartialLayouter.COMPONENT_ASSIGNMENT_DPKEY";

	/** Component assignment for {@link #ĥ(byte)}: each partial node forms its own component. */
	public static final byte ದ = 0;
	/** Component assignment for {@link #ĥ(byte)}: connected partial nodes form a component. */
	public static final byte ಕ = 1;
	/** Component assignment for {@link #ĥ(byte)}: partial nodes are split by layers. */
	public static final byte ಶ = 2;
	/** Component assignment for {@link #ĥ(byte)}: components are given by {@link #COMPONENT_ASSIGNMENT_DPKEY} and the groups. */
	public static final byte ഓ = 3;

	/** Pass mode for {@link #ģ(byte)}. */
	public static final byte ನ = 2;
	/** Pass mode for {@link #ģ(byte)}. */
	public static final byte ಯ = 3;

	/** Direction value for {@link #Ģ(byte)}. */
	public static final byte ಥ = 0;
	/** Direction value for {@link #Ģ(byte)}. */
	public static final byte ഊ = 2;
	/** Direction value for {@link #Ģ(byte)}. */
	public static final byte ಝ = 1;
	/** Direction value for {@link #Ģ(byte)}. */
	public static final byte ಏ = 3;
	/** Direction value for {@link #Ģ(byte)}: the direction is derived from the fixed part. */
	public static final byte ಗ = 5;
	/** Direction value for {@link #Ģ(byte)}: no direction. */
	public static final byte ಣ = -1;

	public static int ಮ;

	/**
	 * The layouter that is applied to each component.
	 */
	private l layouter;

	/**
	 * The partial nodes.
	 */
	private V partialNodes;

	/**
	 * The nodes that are not partial.
	 */
	private V remainingNodes;

	/**
	 * Edges of partial nodes that connect different components.
	 */
	private y.A.A_2 crossComponentEdges;

	/**
	 * Partial edges between nodes that are not partial.
	 */
	private y.A.A_2 partialEdges;

	/**
	 * The components in the order in which they are placed.
	 */
	private V[] components;

	/**
	 * The sizes computed for the partial group nodes.
	 */
	private K nodeSizes;

	/**
	 * The bounds of the content of the partial group nodes.
	 */
	private K nodeBounds;

	/**
	 * Whether group nodes that are not partial may be extended.
	 */
	private boolean useExtendedBounds;

	/**
	 * Group nodes that are not partial.
	 */
	private V extraNodes;

	/**
	 * Calculator used for spacing values, or <code>null</code>.
	 */
	private G spacingCalculator;

	/**
	 * Start time of the current run.
	 */
	private long startTime;

	/**
	 * Style used for routing edges.
	 * @see #Ĥ(byte)
	 */
	private byte routingStyle;

	/**
	 * Strategy used for building the components.
	 * @see #ĥ(byte)
	 */
	private byte placementMode;

	/**
	 * Pass mode of the placement.
	 * @see #ģ(byte)
	 */
	private byte passMode;

	/**
	 * Mapping from nodes to the names of their components.
	 */
	private K componentOf;
	/**
	 * Mapping from component names to the connected nodes that are not partial.
	 */
	private Map componentNodes;
	/**
	 * Mapping from component names to the edges to nodes that are not partial.
	 */
	private Map componentEdges;
	/**
	 * Mapping from group nodes to the lists of components directly inside them.
	 */
	private K componentRootNodes;
	/**
	 * Mapping from nodes to their components.
	 */
	private Map nodeToComponent;
	/**
	 * Mapping from components to their candidate positions.
	 */
	private Map candidateSets;
	/**
	 * Mapping from components to the edges leaving the component.
	 */
	private Map componentExternalEdges;
	/**
	 * Mapping from components to their inner edges.
	 */
	private Map componentSourceEdges;

	/**
	 * Requested direction of the layout.
	 */
	private byte requestedDirection;

	/**
	 * Direction used in the current run.
	 */
	private byte directionKind;

	/**
	 * Whether the current run uses a direction.
	 */
	private boolean hasDirection;

	/**
	 * Marks the partial group nodes.
	 */
	private K fixedNodes;

	/**
	 * Helper providing information about node groups.
	 */
	private y.G.Q.K nodeGroups;

	/**
	 * Node that is not partial; its position is restored after the layout.
	 */
	private W anchorNode;

	/**
	 * Placer for the components.
	 */
	private y.G.D.B_2 placer;

	/**
	 * Whether candidate positions are computed for corner placement.
	 */
	private boolean cornerAware;

	/** Minimum distance between nodes, derived from the spacing. */
	private double minimumDistance;

	/**
	 * Spacing between nodes.
	 */
	private int spacing;

	/**
	 * Edge routing algorithm.
	 */
	private l edgeStyle;

	/**
	 * Whether the edge routing algorithm was set explicitly.
	 */
	private boolean customEdgeStyle;

	/**
	 * The previous target point, used for components without connections.
	 */
	private N lastPosition;

	/**
	 * Whether a secondary pass is run for components whose edges do not point downwards.
	 */
	private boolean useSecondaryPass;

	/**
	 * Whether the components may be mirrored to shorten their edges.
	 */
	private boolean retryLayout;

	/**
	 * Time limit in milliseconds.
	 */
	private long timeLimit = Integer.MAX_VALUE;

	/**
	 * Whether the placer is allowed to move nodes.
	 */
	private boolean allowMoves = true;

	/**
	 * Whether the edges of a component are routed right after the component has been placed.
	 */
	private boolean needsRecompute;

	private static final R NO_INSETS = new R(0.0, 0.0, 0.0, 0.0);

	/**
	 * Creates a partial layout algorithm without a core layouter.
	 */
	public A_2()
	{
		this.fixedNodes = g.ă();
		this.layouter = null;
		this.passMode = ನ;
		this.placementMode = ದ;
		this.requestedDirection = ಣ;
		Ŀ(15);
		placer = new y.G.D.B_2();
		hasDirection = false;
		retryLayout = false;
		useSecondaryPass = false;
		Ĥ(ഖ);
	}

	/**
	 * Creates a partial layout algorithm with the given core layouter.
	 * @param layouter the layouter that is applied to each component.
	 */
	public A_2(final l layouter)
	{
		this();
		this.layouter = layouter;
	}

	/**
	 * Sets the layouter that is applied to each component.
	 * @param layouter the new layouter.
	 */
	public void Ą(final l layouter)
	{
		this.layouter = layouter;
	}

	/**
	 * Returns the layouter that is applied to each component.
	 * @return the layouter.
	 */
	public l η()
	{
		return this.layouter;
	}

	/**
	 * Returns the time limit in milliseconds for placing the components.
	 * The default value is {@link Integer#MAX_VALUE}, which means no limit.
	 * @return the time limit.
	 */
	public long ґ()
	{
		return timeLimit;
	}

	/**
	 * Sets the time limit in milliseconds for placing the components.
	 * Use {@link Integer#MAX_VALUE} to switch off the time limit.
	 */
	public void Č(final long timeLimit)
	{
		this.timeLimit = timeLimit;
	}

	/**
	 * Returns whether the edges of a component are routed right after the component has been placed.
	 * @return whether edges are routed for each component.
	 */
	public boolean Ҙ()
	{
		return needsRecompute;
	}

	/**
	 * Sets whether the edges of a component are routed right after the component has been placed.
	 * @param needsRecompute whether edges are routed for each component.
	 */
	public void Ƣ(final boolean needsRecompute)
	{
		this.needsRecompute = needsRecompute;
	}

	/**
	 * Returns whether the placer is allowed to move nodes.
	 * The default is <code>true</code>.
	 * @return whether the placer is allowed to move nodes.
	 */
	public boolean Ғ()
	{
		return allowMoves;
	}

	/**
	 * Sets whether the placer is allowed to move nodes.
	 * @param allowMoves whether the placer is allowed to move nodes.
	 */
	public void ƣ(final boolean allowMoves)
	{
		this.allowMoves = allowMoves;
	}

	/**
	 * Returns whether group nodes that are not partial may be extended.
	 * The default setting is <code>false</code>.
	 * @return whether group nodes may be extended.
	 */
	public boolean ѿ()
	{
		return this.useExtendedBounds;
	}

	/**
	 * Sets whether group nodes that are not partial may be extended.
	 * @param value whether group nodes may be extended.
	 */
	public void Ƨ(final boolean value)
	{
		useExtendedBounds = value;
	}

	/**
	 * Returns the pass mode.
	 * @return the pass mode setting.
	 * @see #ನ
	 * @see #ಯ
	 */
	public byte җ()
	{
		return passMode;
	}

	/**
	 * Sets the pass mode.
	 * @param passMode the pass mode setting.
	 * @see #җ()
	 */
	public void ģ(final byte passMode)
	{
		this.passMode = passMode;
	}

	/**
	 * Returns the spacing between nodes.
	 * @return the spacing.
	 */
	public int Ҁ()
	{
		return spacing;
	}

	/**
	 * Sets the spacing between nodes. The minimum distance is set to 1.5 times the spacing,
	 * but at least 20.
	 * @param spacing the spacing.
	 */
	public void Ŀ(final int spacing)
	{
		this.spacing = spacing;
		// For example, a spacing of 15 gives 22.5, and a spacing of 10 gives the floor of 20.
		minimumDistance = Math.max(spacing * 1.5, 20.0);
	}

	/**
	 * Returns whether candidate positions are computed for corner placement.
	 * @return whether corner placement is used.
	 * @see #Ʀ(boolean)
	 */
	public boolean ҁ()
	{
		return cornerAware;
	}

	/**
	 * Sets whether candidate positions are computed for corner placement.
	 * @param cornerAware whether corner placement is used.
	 */
	public void Ʀ(final boolean cornerAware)
	{
		this.cornerAware = cornerAware;
	}

	public boolean ā(final RA graph)
	{
		return this.layouter == null || this.layouter.ā(graph);
	}

	/**
	 * Returns the strategy used for building the components.
	 * @return the component assignment strategy.
	 * @see #ĥ(byte)
	 */
	public byte Җ()
	{
		return placementMode;
	}

	/**
	 * Sets the strategy used for building the components.
	 * @param placementMode the component assignment strategy.
	 * @see #ದ
	 * @see #ಕ
	 * @see #ಶ
	 * @see #ഓ
	 */
	public void ĥ(final byte placementMode)
	{
		this.placementMode = placementMode;
	}

	/**
	 * Returns whether a secondary pass is run for components whose edges do not point downwards.
	 * @return whether the secondary pass is used.
	 */
	public boolean Ҕ()
	{
		return useSecondaryPass;
	}

	/**
	 * Sets whether a secondary pass is run for components whose edges do not point downwards.
	 * @param value whether the secondary pass is used.
	 */
	public void Ƥ(final boolean value)
	{
		useSecondaryPass = value;
	}

	/**
	 * Returns the edge routing algorithm.
	 * @return the edge routing algorithm.
	 */
	public l Ѿ()
	{
		return edgeStyle;
	}

	/**
	 * Sets the edge routing algorithm. It is used instead of the one given by the routing style
	 * until {@link #Ĥ(byte)} is called.
	 * @param style the edge routing algorithm.
	 */
	public void ĉ(final l style)
	{
		edgeStyle = style;
		// An explicit router stays in use until a routing style is set again.
		customEdgeStyle = true;
	}

	/**
	 * Returns the routing style.
	 * @return the routing style.
	 */
	public byte Ґ()
	{
		return routingStyle;
	}

	/**
	 * Sets the routing style and creates the matching edge routing algorithm.
	 * @param routingStyle the routing style.
	 * @see #എ
	 * @see #ഖ
	 * @see #ತ
	 * @see #ഈ
	 * @see #ಈ
	 */
	public void Ĥ(final byte routingStyle)
	{
		this.routingStyle = routingStyle;
		// Setting a style drops any router set explicitly.
		customEdgeStyle = false;
		createEdgeStyle(this.routingStyle);
	}

	/**
	 * Returns the requested direction of the layout.
	 * @return the requested direction.
	 */
	public byte ҕ()
	{
		return requestedDirection;
	}

	/**
	 * Sets the requested direction of the layout.
	 * @see #ಥ
	 * @see #ಝ
	 * @see #ഊ
	 * @see #ಏ
	 * @see #ಗ
	 */
	public void Ģ(final byte direction)
	{
		requestedDirection = direction;
	}

	/**
	 * Returns whether the components may be mirrored to shorten their edges.
	 * @return whether the components may be mirrored.
	 */
	public boolean ғ()
	{
		return retryLayout;
	}

	/**
	 * Sets whether the components may be mirrored to shorten their edges.
	 * @param value whether the components may be mirrored.
	 */
	public void ƥ(final boolean value)
	{
		retryLayout = value;
	}

	private void computeDirection(final RA graph)
	{
		if (requestedDirection == ಥ)
		{
			hasDirection = true;
			directionKind = ಥ;
			return;
		}
		if (requestedDirection == ഊ)
		{
			hasDirection = true;
			directionKind = ഊ;
			return;
		}
		if (requestedDirection == ಝ)
		{
			hasDirection = true;
			directionKind = ಝ;
			return;
		}
		if (requestedDirection == ಏ)
		{
			hasDirection = true;
			directionKind = ಏ;
			return;
		}
		if (requestedDirection == ಗ)
		{
			// The direction is derived from the edges of the fixed part only. An unknown result
			// means no direction.
			final M node2IsPartial = graph.Ă(PARTIAL_NODES_DPKEY);
			final M edge2IsPartial = graph.Ă(PARTIAL_EDGES_DPKEY);
			// accepts the edges of the fixed part only
			final y.D.D_2 pred = new y.D.D_2()
			{
				public boolean Ă(final Object object)
				{
					final J edge = (J) object;
					if( (node2IsPartial != null && (node2IsPartial.Ă(edge.source()) || node2IsPartial.Ă(edge.target()))) ||
						(edge2IsPartial != null && edge2IsPartial.Ă(edge)) )
						return false;
					return true;
				}
			};
			final byte dir = LayoutUtils.getDominantDirection(graph, pred);
			if (dir == ഊ)
			{
				hasDirection = true;
				directionKind = ഊ;
			}
			else if (dir == ಝ)
			{
				hasDirection = true;
				directionKind = ಝ;
			}
			else if (dir == ಏ)
			{
				hasDirection = true;
				directionKind = ಏ;
			}
			else if (dir == ಥ)
			{
				hasDirection = true;
				directionKind = ಥ;
			}
			else
			{
				hasDirection = false;
				directionKind = ಥ;
			}
			return;
		}
		hasDirection = false;
		directionKind = ಥ;
	}

	/**
	 * Runs the layout. Without partial nodes or edges only the core layouter is applied.
	 */
	public void Ă(final RA graph)
	{
		// An empty graph or a null graph is left unchanged.
		if (graph == null || graph.Ć() <= 0)
		{
			return;
		}

		// Without partial nodes or partial edges, only the core layouter runs, and no anchor is
		// restored.
		if (graph.Ă(PARTIAL_NODES_DPKEY) == null &&
				graph.Ă(PARTIAL_EDGES_DPKEY) == null)
		{
			if (layouter != null)
			{
				layouter.Ă(graph);
			}
			return;
		}
		startTime = System.currentTimeMillis();
		touch(startTime);
		// reset the columns and rows of the grid model
		final y.G.B.A_2 model = y.G.B.A_2.ā(graph);
		if (model != null)
		{
			for (final I it = model.ą().Ÿ(); it.ă(); it.Ă())
			{
				final y.G.B.C_2 modelCluster = (y.G.B.C_2) it.Ą();
				modelCluster.ć(modelCluster.Ą());
				modelCluster.Ĉ(modelCluster.ą());
			}
			for (final I it = model.ā().Ÿ(); it.ă(); it.Ă())
			{
				final y.G.B.B_2 modelChannel = (y.G.B.B_2) it.Ą();
				modelChannel.Ć(modelChannel.Ĉ());
				modelChannel.Ă(modelChannel.Ą());
			}
		}
		// The anchor is found before layout so that the whole drawing can be shifted back
		// afterwards, keeping the fixed part in place.
		final N anchorPosition = findAnchorNode(graph);

		computeDirection(graph);

		// the orientation stage runs the partial phase as its core
		final t orientation = new t(new l()
		{
			public boolean ā(final RA coreGraph)
			{
				return A_2.this.ā(coreGraph);
			}

			public void Ă(final RA coreGraph)
			{
				Ŭ(coreGraph);
			}
		});

		// The partial phase runs inside the orientation stage with the computed direction.
		orientation.ĭ(directionKind);
		orientation.Ń(0);
		orientation.Ă(graph);

		moveAnchor(graph, anchorPosition);
	}

	/**
	 * Router that uses mode 0 instead of mode 2 while the graph has no data provider
	 * for its selection key.
	 */
	public static class D_2 extends X
	{
		public D_2()
		{
			Ġ((byte) 2);
		}

		public void Ă(final RA graph)
		{
			// The configured mode is restored after the run, so the switch to mode 0 lasts only
			// for this graph.
			final byte restore = ѕ();
			if (graph.Ă(є()) == null && ѕ() == 2)
			{
				Ġ((byte) 0);
			}
			super.Ă(graph);
			Ġ(restore);
		}
	}

	/**
	 * Creates the edge routing algorithm for the given routing style.
	 * For values other than the routing styles nothing changes.
	 * @param style the routing style.
	 */
	private void createEdgeStyle(final byte style)
	{
		if (style == ಈ || style == എ)
		{
			final EdgeRouter ps = new EdgeRouter();
			ps.setSelectedEdgesKey(ROUTE_EDGE_DPKEY);
			edgeStyle = ps;
		}
		else if (style == ഖ)
		{
			final D_2 ws = new D_2();
			ws.ğ(ROUTE_EDGE_DPKEY);
			edgeStyle = ws;
		}
		else if (style == ತ)
		{
			// For this style the router is chosen from the fixed edges for each routing run.
			edgeStyle = null;
		}
		else if (style == ഈ)
		{
			edgeStyle = new y.G.C.C_2();
		}
	}

	/**
	 * Configures the placer with the parameters of this algorithm.
	 * @param detailLevel whether the placer uses 200 instead of 500 for its setting.
	 */
	private void configurePlacer(final boolean detailLevel)
	{
		placer.ā(spacing);
		placer.Ă(cornerAware);
		placer.ă(true);
		placer.Ą(allowMoves);
		placer.ā(true);
		placer.Ă(Integer.MAX_VALUE);
		if (detailLevel)
		{
			placer.ă(200);
		}
		else
		{
			placer.ă(500);
		}
	}

	/**
	 * Finds a node that is not partial and returns its center, or <code>null</code>.
	 */
	private N findAnchorNode(final RA graph)
	{
		anchorNode = null;
		final M partialNodeMask = graph.Ă(PARTIAL_NODES_DPKEY);

		for (final y.A.F nc = graph.Ď(); nc.ă(); nc.Ă())
		{
			final W node = nc.ĉ();
			if (partialNodeMask == null || !partialNodeMask.Ă(node))
			{
				anchorNode = node;
				break;
			}
		}
		if (anchorNode == null && graph.ĕ() != null)
		{
			anchorNode = graph.ĕ();
		}
		if (anchorNode != null)
		{
			return graph.ď(anchorNode);
		}
		return null;
	}

	/**
	 * Runs the partial layout on the given graph.
	 */
	public void Ŭ(final RA graph)
	{
		prepare(graph);
		// While the partial edges are routed, the partial nodes are hidden, so the route avoids
		// them.
		if (!partialEdges.isEmpty())
		{
			final __ hider = new __(graph);
			hider.ā(partialNodes);
			ą(graph, partialEdges);
			hider.Ċ();
		}
		positionComponents(graph);
		Ą(graph, components);
		nodeGroups.Ă();
	}

	private void createSpacing(final RA graph)
	{
		// the spacing calculator is only used with a direction and single node components
		if (!hasDirection || placementMode != ದ)
		{
			spacingCalculator = null;
			return;
		}
		spacingCalculator = new G(spacing);
		spacingCalculator.ā(graph, nodeGroups);
	}

	/**
	 * Collects the partial nodes and edges, builds the components and resets the edges
	 * between components.
	 * @see #collectPartialNodes(RA)
	 * @see #collectCrossEdges(y.A.E)
	 * @see #collectPartialEdges(y.A.E)
	 * @see #buildComponents(RA)
	 */
	private void prepare(final RA graph)
	{
		nodeGroups = new y.G.Q.K(graph);
		collectPartialNodes(graph);

		createSpacing(graph);
		buildComponents(graph);

		collectCrossEdges(graph);
		collectPartialEdges(graph);

		for (final Y ec = crossComponentEdges.Ƈ(); ec.ă(); ec.Ă())
		{
			final J edge = ec.ċ();
			// reset the edge and its ports without port constraints
			LayoutUtils.clearEdgePath(graph, edge, false);
			if (!j.Ć(graph, edge))
			{
				graph.ā(edge, N.Ă);
			}
			if (!j.Ċ(graph, edge))
			{
				graph.ă(edge, N.Ă);
			}
		}
	}

	/**
	 * Splits the nodes into partial and remaining nodes and marks the partial group nodes.
	 */
	private void collectPartialNodes(final RA graph)
	{
		fixedNodes = g.ă();
		partialNodes = new V();
		remainingNodes = new V();

		final M partialNodeMask = graph.Ă(PARTIAL_NODES_DPKEY);

		for (final y.A.F nc = graph.Ď(); nc.ă(); nc.Ă())
		{
			final W nodeGroup = nc.ĉ();
			if (partialNodeMask != null && partialNodeMask.Ă(nodeGroup))
			{
				partialNodes.add(nodeGroup);
				if (nodeGroups.Ă(nodeGroup))
				{
					fixedNodes.ā(nodeGroup, true);
				}
			}
			else
			{
				remainingNodes.add(nodeGroup);
				if (lastPosition == null)
				{
					lastPosition = graph.đ(nodeGroup);
				}
			}
		}
	}

	/**
	 * Collects the edges of partial nodes that connect different components.
	 */
	private void collectCrossEdges(final y.A.E graph)
	{
		crossComponentEdges = new y.A.A_2();
		if (partialNodes == null || partialNodes.isEmpty())
		{
			return;
		}
		for (final y.A.F nc = partialNodes.Ɗ(); nc.ă(); nc.Ă())
		{
			for (final Y ic = nc.ĉ().edges(); ic.ă(); ic.Ă())
			{
				final J edge = ic.ċ();
				if (componentOf.Ą(edge.source()) != componentOf.Ą(edge.target()))
				{
					crossComponentEdges.add(edge);
				}
			}
		}
	}

	/**
	 * Collects the partial edges whose end nodes are not partial.
	 */
	private void collectPartialEdges(final y.A.E graph)
	{
		partialEdges = new y.A.A_2();
		final M partialEdgeMask = graph.Ă(PARTIAL_EDGES_DPKEY);
		if (partialEdgeMask == null)
		{
			return;
		}
		final M partialNodeMask = graph.Ă(PARTIAL_NODES_DPKEY);
		for (final Y ec = graph.ą(); ec.ă(); ec.Ă())
		{
			final J edge = ec.ċ();
			if (partialEdgeMask.Ă(edge) && (partialNodeMask == null || (!partialNodeMask.Ă(edge.source()) && !partialNodeMask.Ă(edge.target()))))
			{
				partialEdges.add(edge);
			}
		}
	}

	/**
	 * Builds the components of partial nodes according to the component assignment strategy
	 * and the lookup structures of the components, then computes the order of the components.
	 */
	private void buildComponents(final RA graph)
	{
		if (placementMode == ದ)
		{
			final V[] singles = new V[partialNodes.size()];
			int i = 0;
			for (final y.A.F it = partialNodes.Ɗ(); it.ă(); it.Ă())
			{
				final W node = it.ĉ();
				singles[i] = new V();
				singles[i].add(node);
				i++;
			}
			components = singles;
		}
		else if (placementMode == ಕ)
		{
			final __ hider = new __(graph);
			addEdgesOfGroups(graph, hider);
			addMismatchedEdges(graph, hider);
			hider.ā(remainingNodes);
			components = y.F.G.Ă(graph);
			hider.Ċ();
		}
		else if (placementMode == ಶ)
		{
			final __ hider = new __(graph);
			addEdgesOfGroups(graph, hider);
			addMismatchedEdges(graph, hider);
			components = splitByLayer(graph, partialNodes);
			hider.Ċ();
		}
		else
		{
			final __ hider = new __(graph);
			hider.ā(remainingNodes);
			hider.Ă();
			final M assignments = graph.Ă(COMPONENT_ASSIGNMENT_DPKEY);
			// temporary edges connect the nodes with the same group and assignment
			final y.A.A_2 tempEdges = new y.A.A_2();
			final HashMap assignedGroups = new HashMap();
			for (final y.A.F it = graph.Ď(); it.ă(); it.Ă())
			{
				final W node = it.ĉ();
				if (nodeGroups.Ă(node)) // ignore group nodes
				{
					continue;
				}
				final Object key = assignments != null ? assignments.Ą(node) : null;
				final W ng = nodeGroups.ă(node);
				final ComponentKey ck = new ComponentKey(ng, key);
				if (assignedGroups.containsKey(ck))
				{
					// A temporary edge joins the node to the first node that has the same group
					// and assignment. Connected components then equal assignment classes.
					tempEdges.add(graph.ā((W) assignedGroups.get(ck), node));
				}
				else
				{
					assignedGroups.put(ck, node);
				}
			}
			components = y.F.G.Ă(graph);
			// The temporary edges are removed once the components are computed.
			for (final Y it = tempEdges.Ƈ(); it.ă(); it.Ă())
			{
				graph.Ĉ(it.ċ());
			}
			hider.Ċ();
		}
		// build up components information
		componentOf = g.ă();
		for (final y.A.F iter = graph.Ď(); iter.ă(); iter.Ă())
		{
			// Every node starts as "remain". Only nodes of a component are renamed below.
			componentOf.ā(iter.ĉ(), "remain");
		}
		final int length = components.length;
		final String[] names = new String[length];
		nodeToComponent = new HashMap();
		componentRootNodes = g.ă();
		for (int i = 0; i < length; i++)
		{
			names[i] = "component" + String.valueOf(i);
			final V component = components[i];
			for (final y.A.F it = component.Ɗ(); it.ă(); it.Ă())
			{
				final W node = it.ĉ();
				componentOf.ā(node, names[i]);
				nodeToComponent.put(node, component);
			}
			final W partialComponentNode = nodeGroups.ă(component.Ɖ());
			if (partialComponentNode != null)
			{
				a list = (a) componentRootNodes.Ą(partialComponentNode);
				// The components directly inside each group are collected for the size estimate
				// and the ordering.
				if (list != null)
				{
					list.add(component);
				}
				else
				{
					list = new a();
					list.add(component);
					componentRootNodes.ā(partialComponentNode, list);
				}
			}
		}

		componentNodes = new HashMap();
		componentEdges = new HashMap();
		componentExternalEdges = new HashMap();
		componentSourceEdges = new HashMap();
		for (int i = 0; i < length; i++)
		{
			final V component = components[i];
			final String name = (String) componentOf.Ą(component.Ɖ());
			final V nodes = new V();
			final y.A.A_2 edges = new y.A.A_2();
			final y.A.A_2 externalEdges = new y.A.A_2();
			final y.A.A_2 sourceEdges = new y.A.A_2();
			for (final y.A.F it = component.Ɗ(); it.ă(); it.Ă())
			{
				final W node = it.ĉ();
				for (final Y it2 = node.edges(); it2.ă(); it2.Ă())
				{
					final J edge = it2.ċ();
					final W opposite = edge.opposite(node);
					final String otherC = (String) componentOf.Ą(opposite);
					// Edges to remaining nodes record that remaining node as a connection of the
					// component.
					if (otherC.equals("remain"))
					{
						nodes.add(opposite);
						edges.add(edge);
					}
					// Every edge leaving the component counts as external. An inner edge is stored
					// once, at its source.
					if (!otherC.equals(name))
					{
						externalEdges.add(edge);
					}
					else if (edge.source() == node)
					{
						sourceEdges.add(edge);
					}
				}
			}
			componentEdges.put(name, edges);
			componentNodes.put(name, nodes);
			componentExternalEdges.put(component, externalEdges);
			componentSourceEdges.put(component, sourceEdges);
		}
		computeOrder(graph);
	}

	/**
	 * Applies the core layouter to each component separately and moves the component back
	 * to its previous center.
	 */
	private void positionComponents(final RA graph)
	{
		if (η() != null && components != null)
		{
			if (layouter instanceof y.G.P.l)
			{
				((y.G.P.l) layouter).Ɔ(Math.max(spacing, minimumDistance));
				((y.G.P.l) layouter).Ƈ(spacing);
			}
			if (layouter instanceof y.G.I.J)
			{
				((y.G.I.J) layouter).Ī(spacing);
			}
			if (layouter instanceof y.G.G.C_2)
			{
				((y.G.G.C_2) layouter).ė(spacing);
			}

			final int numberOfComponents = components.length;

			final __ hider = new __(graph);
			final y.F.B_2 activator = y.F.B_2.ą(graph);
			for (int i = 0; i < numberOfComponents; i++)
			{
				activator.Ą();
				final V currentNodes = components[i];
				final N center = computeCenter(graph, currentNodes);

				// keep only the nodes of the component
				hider.Ć();
				// Only the current component stays visible, so the core layouter sees it alone.
				hider.ā(currentNodes, true);

				Ţ(graph);

				// move the component back to its previous center
				final Rectangle2D bounds = getBoundsOf(graph, currentNodes);
				final N center2 = new N(bounds.getX() + bounds.getWidth() / 2.0, bounds.getY() + bounds.getHeight() / 2.0);
				// The result is shifted so that its bounding box center matches the former average
				// node center.
				LayoutUtils.moveNodesAndInnerEdges(graph, currentNodes.Ɗ(), center.ā - center2.ā, center.Ą - center2.Ą);
				hider.Ċ();
			}
		}
	}

	/**
	 * Applies the core layouter to the graph.
	 * @param graph the graph to layout.
	 */
	protected void Ţ(final RA graph)
	{
		new NA(layouter).Ă(graph);
	}

	private N computeCenter(final RA graph, final V currentNodes)
	{
		double sumX = 0.0;
		double sumY = 0.0;
		for (final y.A.F nc = currentNodes.Ɗ(); nc.ă(); nc.Ă())
		{
			final W n = nc.ĉ();
			sumX += graph.Ē(n);
			sumY += graph.Ď(n);
		}
		return new N(sumX / currentNodes.size(), sumY / currentNodes.size());
	}

	/**
	 * Places the components and routes the edges afterwards.
	 */
	protected void Ą(final RA graph, final V[] components)
	{
		candidateSets = new HashMap();
		configurePlacer(passMode == ಯ);
		if (passMode == ನ)
		{
			placeComponents(graph, components, false);
			layoutGroups(graph);
			// A second round with mirrored components runs only when the layout has not been
			// stopped and mirroring is enabled.
			if (!y.F.B_2.ă(graph) && retryLayout)
			{
				optimizeComponents(graph);
				placeComponents(graph, components, false);
				layoutGroups(graph);
			}
		}
		else if (passMode == ಯ)
		{
			placeComponents(graph, components, true);
		}

		final y.A.A_2 edges = new y.A.A_2();
		for (final y.A.F nc = graph.Ď(); nc.ă(); nc.Ă())
		{
			final W node = nc.ĉ();
			if (fixedNodes.Ă(node))
			{
				edges.ā(node.edges());
			}
		}
		if (needsRecompute)
		{
			Ć(graph, edges);
		}
		else
		{
			edges.addAll(crossComponentEdges);
			Ć(graph, edges);
		}
	}

	/**
	 * Computes the size of a partial group node from the size of its content, its insets and
	 * the minimum size given by {@link y.G.Q.C_2#Ą}.
	 */
	private y.J.J computeNodeSize(final W clusterNode, final L modelBounds, final double averageWidth, final double averageHeight, final RA graph)
	{
		// The content estimate is enlarged by half before the insets and the minimum size are
		// applied.
		double minWidth = averageWidth * 1.5;
		double minHeight = averageHeight * 1.5;
		if (modelBounds != null)
		{
			minWidth = Math.max(minWidth, modelBounds.ş);
			minHeight = Math.max(minHeight, modelBounds.Ş);
		}

		final R insets = getInsets(clusterNode, graph);
		minWidth += insets.ă + insets.Ă;
		minHeight += insets.Ą + insets.ā;

		final M sizes = graph.Ă(y.G.Q.C_2.Ą);
		if (sizes != null)
		{
			final y.J.J minSize = (y.J.J) sizes.Ą(clusterNode);
			if (minSize != null)
			{
				minWidth = Math.max(minWidth, minSize.ş);
				minHeight = Math.max(minHeight, minSize.Ş);
			}
		}
		return new y.J.J(minWidth, minHeight);
	}

	private L computeBounds(final a rects)
	{
		if (rects != null && !rects.isEmpty())
		{
			double minX = Double.MAX_VALUE;
			double maxX = -Double.MAX_VALUE;
			double minY = Double.MAX_VALUE;
			double maxY = -Double.MAX_VALUE;
			for (final I it = rects.Ÿ(); it.ă(); it.Ă())
			{
				final L bounds = (L) it.Ą();
				minX = Math.min(minX, bounds.Ŝ());
				maxX = Math.max(maxX, bounds.Ŝ() + bounds.ř());
				minY = Math.min(minY, bounds.ŝ());
				maxY = Math.max(maxY, bounds.ŝ() + bounds.Ś());
			}
			return new L(minX, minY, maxX - minX, maxY - minY);
		}
		return null;
	}

	private static L intersectBounds(final L r0, final L r1)
	{
		if (r0 == null)
		{
			return r1;
		}
		if (r1 == null)
		{
			return r0;
		}
		final double minX = Math.max(r0.Ŝ(), r1.Ŝ());
		final double minY = Math.max(r0.ŝ(), r1.ŝ());
		final double maxX = Math.min(r0.Ŝ() + r0.ř(), r1.Ŝ() + r1.ř());
		final double maxY = Math.min(r0.ŝ() + r0.Ś(), r1.ŝ() + r1.Ś());
		return new L(minX, minY, maxX - minX, maxY - minY);
	}

	/**
	 * Fits the partial group nodes to their children.
	 */
	private void layoutGroups(final RA graph)
	{
		final V rootGroupNodes = nodeGroups.Ĉ(nodeGroups.ā());
		// sort to get the children before their parents
		rootGroupNodes.Ż();
		for (final y.A.F topIt = rootGroupNodes.Ɗ(); topIt.ă(); topIt.Ă())
		{
			final W rootNode = topIt.ĉ();
			if (fixedNodes.Ă(rootNode))
			{
				computeGroupBounds(rootNode, graph);
			}
		}
	}

	/**
	 * Sets the bounds of the given group node to the bounds of its children plus insets,
	 * enlarged to the minimum size given by {@link y.G.Q.C_2#Ą}.
	 */
	private void computeGroupBounds(final W clusterNode, final RA graph)
	{
		double minX = Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;

		final V children = nodeGroups.Ć(clusterNode);
		if (children.size() > 0)
		{
			for (final y.A.F ni = children.Ɗ(); ni.ă(); ni.Ă())
			{
				final L layoutBounds = graph.Č(ni.ĉ());
				minX = Math.min(minX, layoutBounds.Ŝ());
				maxX = Math.max(maxX, layoutBounds.Ŝ() + layoutBounds.ř());
				minY = Math.min(minY, layoutBounds.ŝ());
				maxY = Math.max(maxY, layoutBounds.ŝ() + layoutBounds.Ś());
			}

			final M insetsDP = graph.Ă(y.G.Q.C_2.ă);
			if (insetsDP != null)
			{
				final R insets = R.ā(insetsDP.Ą(clusterNode));
				if (insets != null)
				{
					minX -= insets.ă;
					maxX += insets.Ă;
					minY -= insets.Ą;
					maxY += insets.ā;
				}
			}

			final M minSizeDP = graph.Ă(y.G.Q.C_2.Ą);
			if (minSizeDP != null)
			{
				final y.J.J minSize = (y.J.J) minSizeDP.Ą(clusterNode);
				if (minSize != null)
				{
					// The missing width and height are split evenly, so the group grows around its
					// center.
					final double widthFix = minSize.ş - maxX + minX;
					final double heightFix = minSize.Ş - maxY + minY;
					if (widthFix > 0.0)
					{
						minX -= widthFix * 0.5;
						maxX += widthFix * 0.5;
					}
					if (heightFix > 0.0)
					{
						minY -= heightFix * 0.5;
						maxY += heightFix * 0.5;
					}
				}
			}

			graph.ā(clusterNode, maxX - minX, maxY - minY);
			graph.Ă(clusterNode, minX, minY);
		}
	}

	/**
	 * Enlarges the given group node so that it contains its processed children and its
	 * non-partial group children plus insets.
	 * @return whether the bounds of the group node have changed.
	 */
	private boolean adjustNodeBounds(final W clusterNode, final RA graph, final K nodeProcessed)
	{
		double minX = Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;

		for (final y.A.F ni = nodeGroups.Ć(clusterNode).Ɗ(); ni.ă(); ni.Ă())
		{
			final W child = ni.ĉ();
			if (nodeProcessed.Ă(child) || (nodeGroups.Ă(child) && !fixedNodes.Ă(child)))
			{
				final L layoutBounds = graph.Č(ni.ĉ());
				minX = Math.min(minX, layoutBounds.Ŝ());
				maxX = Math.max(maxX, layoutBounds.Ŝ() + layoutBounds.ř());
				minY = Math.min(minY, layoutBounds.ŝ());
				maxY = Math.max(maxY, layoutBounds.ŝ() + layoutBounds.Ś());
			}
		}

		final M insetsDP = graph.Ă(y.G.Q.C_2.ă);
		if (insetsDP != null)
		{
			final R insets = R.ā(insetsDP.Ą(clusterNode));
			if (insets != null)
			{
				minX -= insets.ă;
				maxX += insets.Ă;
				minY -= insets.Ą;
				maxY += insets.ā;
			}
		}

		final L oldBounds = graph.Č(clusterNode);
		// Existing bounds only grow, because the old left, top, right and bottom are kept as
		// limits.
		final double left = Math.min(minX, oldBounds.Š);
		final double top = Math.min(minY, oldBounds.Ţ);

		graph.ā(clusterNode, Math.max(maxX, oldBounds.Š + oldBounds.ş) - left, Math.max(maxY, oldBounds.Ţ + oldBounds.Ş) - top);
		graph.Ă(clusterNode, left, top);
		// The caller continues up the hierarchy only when this returns true.
		return !graph.Č(clusterNode).equals(oldBounds);
	}

	private R getInsets(final W clusterNode, final y.A.E graph)
	{
		final M insetsDP = graph.Ă(y.G.Q.C_2.ă);
		if (insetsDP != null)
		{
			final R insets = R.ā(insetsDP.Ą(clusterNode));
			if (insets != null)
			{
				return insets;
			}
		}
		return NO_INSETS;
	}

	/**
	 * Creates the placement constraints for the given component: the allowed area and the
	 * areas that must not be used.
	 * @param nodes the nodes of the component.
	 * @param graph the graph.
	 * @param nodeProcessed the nodes that are already placed.
	 * @param constraint an additional allowed area, or <code>null</code>.
	 * @param hasDirection whether the spacing calculator may restrict the area.
	 */
	private y.G.D.D_2 createConstraints(final V nodes, final RA graph, final K nodeProcessed, final L constraint, final boolean hasDirection)
	{
		final y.G.D.D_2 constraints = new y.G.D.D_2();
		final W node = nodes.Ɖ();

		final W module = nodeGroups.ă(node);
		if (module != null)
		{
			final L moduleBounds = graph.Č(module);
			final R insets = getInsets(module, graph);
			// decrease size by insets
			constraints.Ą = new L(moduleBounds.Š + insets.ă, moduleBounds.Ţ + insets.Ą,
					moduleBounds.ş - insets.ă - insets.Ă, moduleBounds.Ş - insets.Ą - insets.ā);
			// The area may be exceeded for extendable groups that are not partial, or when the
			// placer allows it.
			constraints.Ć = (!fixedNodes.Ă(module) && useExtendedBounds) || placer.ą();
		}
		if (constraint != null)
		{
			constraints.Ą = intersectBounds(constraints.Ą, constraint);
		}

		if (constraints.Ć)
		{
			final L nodeBounds = graph.Č(node);
			// group nodes that are not partial are prohibited unless they overlap the node
			for (final y.A.F in = extraNodes.Ɗ(); in.ă(); in.Ă())
			{
				final W m_ = in.ĉ();
				final L r = graph.Č(m_);
				// Groups that are not partial and do not contain or lie inside the node become
				// forbidden areas, grown by the spacing.
				if (m_ != module && !r.Ą(nodeBounds) && !nodeBounds.Ą(r))
				{
					final L r_ = new L(r.Š - spacing, r.Ţ - spacing,
							r.ř() + 2 * spacing, r.Ś() + 2 * spacing);
					constraints.ă.add(r_);
				}
			}
		}
		// prohibit the group nodes inside the module that are processed or not partial
		for (final y.A.F in = nodeGroups.Ć(module).Ɗ(); in.ă(); in.Ă())
		{
			final W m_ = in.ĉ();
			if (nodeGroups.Ă(m_) && (nodeProcessed.Ă(m_) || !fixedNodes.Ă(m_)))
			{
				final L r = graph.Č(m_);
				final L r_ = new L(r.Š - spacing, r.Ţ - spacing,
						r.ř() + 2 * spacing, r.Ś() + 2 * spacing);
				constraints.ă.add(r_);
			}
		}
		final L bounds = getRouteBounds(graph, node);
		if (bounds != null)
		{
			constraints.Ą = intersectBounds(constraints.Ą, bounds);
		}

		if (hasDirection && spacingCalculator != null)
		{
			final L spacingBounds = spacingCalculator.ā(node, graph, nodeProcessed);
			if (spacingBounds != null)
			{
				final L boundSpacing = intersectBounds(constraints.Ą, spacingBounds);
				// only overwrite if the intersection is not empty
				if (boundSpacing.ş > 0.0 && boundSpacing.Ş > 0.0)
				{
					constraints.Ą = boundSpacing;
				}
			}
		}
		return constraints;
	}

	/**
	 * Returns the bounds of the nearest ancestor group that is not partial, or an empty size.
	 */
	private y.J.J getRepresentativeSize(final RA graph, final W node)
	{
		W parent = nodeGroups.ă(node);
		// Partial groups are skipped, so the size comes from the nearest group that is not
		// partial.
		while (parent != null && fixedNodes.Ă(parent))
		{
			parent = nodeGroups.ă(parent);
		}
		if (parent != null)
		{
			return graph.Č(parent);
		}
		return new y.J.J(0.0, 0.0);
	}

	/**
	 * The offset of the given column depending on the direction.
	 */
	private double getOffset(final y.G.B.C_2 col)
	{
		if (directionKind == ഊ)
		{
			return col.ă() - col.Ĉ();
		}
		else if (directionKind == ಝ)
		{
			return col.ă();
		}
		else if (directionKind == ಏ)
		{
			return col.ă() - col.Ĉ();
		}
		else
		{
			return col.ă();
		}
	}

	/**
	 * The offset of the given row depending on the direction.
	 */
	private double getOffset(final y.G.B.B_2 row)
	{
		if (directionKind != ഊ && directionKind != ಝ)
		{
			return row.ć();
		}
		return row.ć() - row.Ă();
	}

	/**
	 * Returns the bounds of the grid cells assigned to the node, or <code>null</code>.
	 */
	private L getRouteBounds(final RA graph, final W node)
	{
		final M mesh = graph.Ă(y.G.B.A_2.Ą);
		if (mesh == null || mesh.Ą(node) == null)
		{
			return null;
		}

		double minX = Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;

		final y.G.B.D_2 mx = (y.G.B.D_2) mesh.Ą(node);

		for (final Iterator it2 = mx.ă().iterator(); it2.hasNext();)
		{
			final y.G.B.D_2.A_2 entry = (y.G.B.D_2.A_2) it2.next();

			final y.G.B.C_2 leftColumn = entry.ā();
			minX = Math.min(minX, getOffset(leftColumn) + leftColumn.ĉ());
			maxX = Math.max(maxX, getOffset(leftColumn) + leftColumn.Ĉ() - leftColumn.Ć());

			final y.G.B.B_2 topRow = entry.Ă();
			minY = Math.min(minY, getOffset(topRow) + topRow.Ć());
			maxY = Math.max(maxY, getOffset(topRow) + topRow.Ă() - topRow.Ċ());
		}

		if (directionKind != ಝ && directionKind != ಏ)
		{
			return new L(minX, minY, maxX - minX, maxY - minY);
		}
		// For the two directions ಝ and ಏ the grid axes are swapped, so x and y trade places.
		return new L(minY, minX, maxY - minY, maxX - minX);
	}

	/**
	 * Estimates the size of the given partial group node from its processed children and the
	 * components inside it and stores it in {@link #nodeSizes}.
	 * @return whether a previously stored size has changed.
	 */
	private boolean placeNodeChain(final RA graph, final W node, final boolean keepPositions, final K nodeProcessed)
	{
		// This is the gap between estimated children. For example, a spacing of 15 gives 20.
		final double delta = 5 + spacing;
		final a rects = new a();

		final y.J.J nodeSize = getRepresentativeSize(graph, node);
		final y.J.J routeSize = getRouteBounds(graph, node);
		final y.J.J colSize;
		if (routeSize != null)
		{
			colSize = new y.J.J(Math.min(nodeSize.ş, routeSize.ş), Math.min(nodeSize.Ş, routeSize.Ş));
		}
		else
		{
			colSize = nodeSize;
		}
		double currentWidth = 0.0;
		double currentHeight = 0.0;

		for (final y.A.F in = nodeGroups.Ć(node).Ɗ(); in.ă(); in.Ă())
		{
			final W child = in.ĉ();
			if (nodeProcessed.Ă(child))
			{
				rects.add(graph.Č(child));
				// The child starts a new row when the height left exceeds the width left.
				// Otherwise it extends the current row by another column.
				if (colSize.Ś() - (currentHeight + graph.ė(child)) > colSize.ř() - (currentWidth + graph.Đ(child)))
				{
					// place in new row
					currentHeight += graph.ė(child) + delta;
					currentWidth = Math.max(currentWidth, graph.Đ(child));
				}
				else
				{
					// place in new column
					currentHeight = Math.max(currentHeight, graph.ė(child));
					currentWidth += graph.Đ(child) + delta;
				}
			}
		}

		final a modules = (a) componentRootNodes.Ą(node);
		if (modules != null)
		{
			for (final I rootModule = modules.Ÿ(); rootModule.ă(); rootModule.Ă())
			{
				final V module = (V) rootModule.Ą();
				final W root = module.Ɖ();

				if (nodeGroups.Ă(root))
				{
					final y.J.J curSize = (y.J.J) nodeSizes.Ą(root);
					if (colSize.Ś() - (currentHeight + curSize.Ś()) > colSize.ř() - (currentWidth + curSize.ř()))
					{
						// place in new row
						currentHeight += curSize.Ś() + delta;
						currentWidth = Math.max(currentWidth, curSize.ř());
					}
					else
					{
						// place in new column
						currentHeight = Math.max(currentHeight, curSize.Ś());
						currentWidth += curSize.ř() + delta;
					}
					final L moduleBounds = (L) nodeBounds.Ą(root);
					if (moduleBounds != null)
					{
						final R insets = getInsets(root, graph);
						rects.add(new L(moduleBounds.Š - insets.ă, moduleBounds.Ţ - insets.Ą,
								moduleBounds.ş + insets.ă + insets.Ă, moduleBounds.Ş + insets.Ą + insets.ā));
					}
				}
				else
				{
					final Rectangle2D curRect = getBoundsOf(graph, module);
					if (colSize.Ś() - (currentHeight + curRect.getHeight()) > colSize.ř() - (currentWidth + curRect.getWidth()))
					{
						// place in new row
						currentHeight += curRect.getHeight() + delta;
						currentWidth = Math.max(currentWidth, curRect.getWidth());
					}
					else
					{
						// place in new column
						currentHeight = Math.max(currentHeight, curRect.getHeight());
						currentWidth += curRect.getWidth() + delta;
					}
				}
			}
		}

		final L childBounds = computeBounds(rects);
		nodeBounds.ā(node, childBounds);
		// When positions are kept, the current bounds become the size and no change is reported.
		if (keepPositions)
		{
			nodeSizes.ā(node, graph.Č(node));
			return false;
		}
		if (nodeGroups.Ć(node).size() > 0)
		{
			final y.J.J oldSize = (y.J.J) nodeSizes.Ą(node);
			final y.J.J newRep = computeNodeSize(node, childBounds, currentWidth, currentHeight, graph);
			nodeSizes.ā(node, newRep);
			// A change is reported only when an earlier size existed, so the first estimate never
			// triggers updates of the ancestors.
			return oldSize != null && !oldSize.equals(newRep);
		}
		nodeSizes.ā(node, graph.Č(node));
		return false;
	}

	private void computeRowPositions(final RA graph, final boolean keepPositions, final K nodeProcessed)
	{
		nodeSizes = g.ă();
		nodeBounds = g.ă();
		final V rootNodes = nodeGroups.Ĉ(nodeGroups.ā());
		// sort to get the children before their parents
		rootNodes.Ż();
		for (final y.A.F topIt = rootNodes.Ɗ(); topIt.ă(); topIt.Ă())
		{
			final W child = topIt.ĉ();
			if (fixedNodes.Ă(child))
			{
				placeNodeChain(graph, child, keepPositions, nodeProcessed);
			}
		}
	}

	/**
	 * Places the given components one after another.
	 * @param keepPositions whether the components keep their current positions as targets.
	 */
	private void placeComponents(final RA graph, final V[] toPlace, final boolean keepPositions)
	{
		final K node2IsProcessed = g.ă();
		final K initialProcessed = g.ă();
		for (final y.A.F nc = remainingNodes.Ɗ(); nc.ă(); nc.Ă())
		{
			node2IsProcessed.ā(nc.ĉ(), true);
			initialProcessed.ā(nc.ĉ(), true);
		}
		// processed nodes that are not group nodes
		final y.D.D_2 processedMask = new y.D.D_2()
		{
			public boolean Ă(final Object object)
			{
				return node2IsProcessed.Ă(object) && !A_2.this.nodeGroups.Ă((W) object);
			}
		};
		// marks edges that stay inside one component
		final y.A.L fixedEdges = g.Ă();
		for (final Y ec = graph.ą(); ec.ă(); ec.Ă())
		{
			final J edge = ec.ċ();
			// An edge is fixed exactly when both ends have the same component name, which includes
			// edges between remaining nodes.
			fixedEdges.ā(edge, componentOf.Ą(edge.source()) == componentOf.Ą(edge.target()));
		}
		computeRowPositions(graph, keepPositions, initialProcessed);
		placeComponentsCore(graph, toPlace, remainingNodes, keepPositions, node2IsProcessed, initialProcessed, fixedEdges, processedMask);
		// The secondary pass requires a direction, the option enabled, and a layout that has not
		// been stopped.
		if (!y.F.B_2.ă(graph) && hasDirection && useSecondaryPass)
		{
			secondaryPass(graph, keepPositions, node2IsProcessed, initialProcessed, fixedEdges, processedMask);
		}
	}

	/**
	 * Returns whether all directed edges of the component point downwards.
	 */
	private static boolean isComponentRoutable(final V currentNodes, final RA graph)
	{
		final M directedEdgeMask = graph.Ă(DIRECTED_EDGES_DPKEY);
		for (final y.A.F nc2 = currentNodes.Ɗ(); nc2.ă(); nc2.Ă())
		{
			for (final Y ic = nc2.ĉ().edges(); ic.ă(); ic.Ă())
			{
				final J edge = ic.ċ();
				final boolean directed = directedEdgeMask == null || directedEdgeMask.Ă(edge);
				// With no directed-edge data, every edge counts as directed.
				if (directed && graph.Ď(edge.target()) <= graph.Ď(edge.source()))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Places the components whose edges do not point downwards once more.
	 */
	private void secondaryPass(final RA graph, final boolean keepPositions, final K nodeProcessed, final K initialProcessed,
			final y.A.L fixedEdges, final M processedMask)
	{
		final V placed = new V();
		final K cells = g.ă();
		for (final y.A.F nc = graph.Ď(); nc.ă(); nc.Ă())
		{
			final W node = nc.ĉ();
			// The cells make it possible to put a node back into the list in its old position
			// after it is removed.
			cells.ā(node, placed.ĕ(node));
		}
		for (int i = 0; i < components.length; i++)
		{
			final V component = components[i];
			componentOf.Ą(component.Ɖ());
			if (!isComponentRoutable(component, graph))
			{
				for (final y.A.F nc = component.Ɗ(); nc.ă(); nc.Ă())
				{
					final W node = nc.ĉ();
					placed.ā((P) cells.Ą(node));
					// The component's nodes count as unplaced again, and its external edges are
					// released before it is placed once more.
					nodeProcessed.ā(node, false);
				}
				final y.A.A_2 external = (y.A.A_2) componentExternalEdges.get(component);
				if (external != null)
				{
					for (final Y ec = external.Ƈ(); ec.ă(); ec.Ă())
					{
						fixedEdges.ā(ec.ċ(), false);
					}
				}
				placeComponentsCore(graph, new V[]{component}, placed, keepPositions, nodeProcessed, initialProcessed, fixedEdges, processedMask);
				for (final y.A.F nc = component.Ɗ(); nc.ă(); nc.Ă())
				{
					final W node = nc.ĉ();
					cells.ā(node, placed.ĕ(node));
				}
			}
		}
	}

	private void placeComponentsCore(final RA graph, final V[] toPlace, final V placedNodes, final boolean keepPositions,
			final K nodeProcessed, final K initialProcessed, final y.A.L fixedEdges, final M processedMask)
	{
		// The copy is needed only when several components are placed, because placed components
		// are appended to it below. A single component uses the given node list directly.
		final V allNodes = toPlace.length > 1 ? new V(placedNodes) : placedNodes;
		final y.F.B_2 activator = y.F.B_2.ą(graph);
		for (int i = 0; i < toPlace.length; i++)
		{
			activator.Ą();
			final V component = toPlace[i];
			if (component == null || component.size() <= 0)
			{
				continue;
			}
			final String name = (String) componentOf.Ą(component.Ɖ());
			final boolean directed = hasDirection && hasPathEdges(component, graph);
			// A component whose first node is a partial group is placed as one block.
			if (fixedNodes.Ă(component.Ɖ()))
			{
				// a partial group node is placed as a whole
				final W groupNode = component.Ɖ();
				final V connectors = (V) componentNodes.get(name);
				for (final Y ec = nodeGroups.ć(groupNode).Ƈ(); ec.ă(); ec.Ă())
				{
					final J edge = ec.ċ();
					if (nodeProcessed.Ă(edge.source()))
					{
						connectors.add(edge.source());
					}
				}
				for (final Y ec = nodeGroups.Ą(groupNode).Ƈ(); ec.ă(); ec.Ă())
				{
					final J edge = ec.ċ();
					if (nodeProcessed.Ă(edge.target()))
					{
						connectors.add(edge.target());
					}
				}
				final y.J.J size = (y.J.J) nodeSizes.Ą(groupNode);
				graph.ā(groupNode, size);
				L innerArea = null;
				final L contentBounds = (L) nodeBounds.Ą(groupNode);
				if (contentBounds != null)
				{
					// The content bounds are widened on every side by the difference between the
					// group size and the content size. This is the area the group node may occupy
					// around its content.
					final double dx = size.ş - contentBounds.ş;
					final double dy = size.Ş - contentBounds.Ş;
					innerArea = new L(contentBounds.Š - dx, contentBounds.Ţ - dy, contentBounds.ş + 2.0 * dx,
							contentBounds.Ş + 2.0 * dy);
				}
				final y.G.D.D_2 constraints = createConstraints(component, graph, nodeProcessed, innerArea, directed);
				// The group node is given its estimated size before the target point and the
				// constraints are computed from its bounds.
				graph.Ă(groupNode, computeTargetPoint(graph, allNodes, nodeProcessed, component, constraints, !keepPositions, nodeSizes, directed));
				placer.Ă(false);
				// This is the remaining time budget. For example, with a limit of 1000 ms and 400
				// ms elapsed since the start, the placer gets 600 ms. MAX_VALUE passes through
				// unchanged and means no limit.
				placer.ā(timeLimit == Integer.MAX_VALUE ? Integer.MAX_VALUE
						: timeLimit - System.currentTimeMillis() + startTime);
				final NodeFilter filter = new NodeFilter(groupNode, processedMask);
				placer.ā(graph, filter, fixedEdges, component, constraints, (SortedSet) candidateSets.get(component), directed);
				// Only the group node is marked as processed. Its children are excluded from the
				// placer through the filter.
				nodeProcessed.ā(groupNode, true);
			}
			else
			{
				final y.G.D.D_2 constraints = createConstraints(component, graph, nodeProcessed, null, directed);
				final N target = computeTargetPoint(graph, allNodes, nodeProcessed, component, constraints, !keepPositions, nodeSizes, directed);
				final Rectangle2D bounds = getBoundsOf(graph, component);
				LayoutUtils.moveNodesAndInnerEdges(graph, component.Ɗ(), -(bounds.getCenterX() - target.ā), -(bounds.getCenterY() - target.Ą));
				placer.Ă(ҁ());
				placer.ā(timeLimit == Integer.MAX_VALUE ? Integer.MAX_VALUE : timeLimit - System.currentTimeMillis() + startTime);
				placer.ā(graph, processedMask, fixedEdges, component, constraints, (SortedSet) candidateSets.get(component), directed);
				for (final y.A.F nc = component.Ɗ(); nc.ă(); nc.Ă())
				{
					nodeProcessed.ā(nc.ĉ(), true);
				}
				if (toPlace.length > 1)
				{
					allNodes.addAll(component);
				}
			}

			// update the enclosing groups as long as their bounds change
			final W parent = nodeGroups.ă(component.Ɖ());
			if ((useExtendedBounds || placer.ą()) && parent != null)
			{
				boolean changed;
				if (fixedNodes.Ă(parent))
				{
					changed = placeNodeChain(graph, parent, keepPositions, initialProcessed);
				}
				else
				{
					changed = adjustNodeBounds(parent, graph, nodeProcessed);
				}
				W ancestor = nodeGroups.ă(parent);
				while (changed && ancestor != null)
				{
					if (fixedNodes.Ă(ancestor))
					{
						changed = placeNodeChain(graph, ancestor, keepPositions, initialProcessed);
					}
					else
					{
						changed = adjustNodeBounds(ancestor, graph, nodeProcessed);
					}
					ancestor = nodeGroups.ă(ancestor);
				}
			}

			// Edges to other components are routed now, while nodes not yet placed are hidden.
			// They are then marked as fixed for the following placements.
			if (needsRecompute)
			{
				// route the edges of the component while unprocessed nodes are hidden
				final __ hider = new __(graph);
				for (final y.A.F nc = graph.Ď(); nc.ă(); nc.Ă())
				{
					final W node = nc.ĉ();
					if (!nodeProcessed.Ă(node))
					{
						hider.Ă(node);
					}
				}
				final y.A.A_2 edges = new y.A.A_2();
				for (final y.A.F nc = component.Ɗ(); nc.ă(); nc.Ă())
				{
					for (final Y ec = nc.ĉ().edges(); ec.ă(); ec.Ă())
					{
						final J edge = ec.ċ();
						if (componentOf.Ą(edge.source()) != componentOf.Ą(edge.target()))
						{
							edges.add(edge);
						}
					}
				}
				if (!edges.isEmpty())
				{
					Ć(graph, edges);
					for (final Y ec = edges.Ƈ(); ec.ă(); ec.Ă())
					{
						fixedEdges.ā(ec.ċ(), true);
					}
				}
				hider.Ċ();
			}
		}
	}

	/**
	 * Returns whether an inner edge of the component has a port constraint.
	 */
	private boolean hasPortConstraints(final V component, final RA graph)
	{
		final y.A.A_2 edges = (y.A.A_2) componentSourceEdges.get(component);
		if (edges != null && !edges.isEmpty())
		{
			// Without port constraint data no edge can be constrained.
			if (graph.Ă(M_2.ᅓ) == null && graph.Ă(M_2.ᅔ) == null)
			{
				return false;
			}
			for (final Y ec = edges.Ƈ(); ec.ă(); ec.Ă())
			{
				final J edge = ec.ċ();
				if (j.Ć(graph, edge) || j.Ċ(graph, edge))
				{
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Mirrors each component without port constraints so that its external edges get shortest.
	 */
	private void optimizeComponents(final RA graph)
	{
		for (int i = 0; i < components.length; i++)
		{
			final V component = components[i];
			// Mirroring would move fixed ports, so components with port constraints are skipped.
			if (hasPortConstraints(component, graph))
			{
				continue;
			}
			double best = computeEdgeLength(graph, component);
			int choice = 0;
			// The mirror sequence X, Y, X, Y returns the component to its original state. With a
			// direction, X is applied twice. Choices 1 to 3 replay the first one, two or three
			// steps.
			mirror(graph, component, true);
			final double length1 = computeEdgeLength(graph, component);
			if (length1 < best)
			{
				best = length1;
				choice = 1;
			}
			if (!hasDirection)
			{
				mirror(graph, component, false);
				final double length2 = computeEdgeLength(graph, component);
				if (length2 < best)
				{
					best = length2;
					choice = 2;
				}
				mirror(graph, component, true);
				final double length3 = computeEdgeLength(graph, component);
				if (length3 < best)
				{
					choice = 3;
				}
				mirror(graph, component, false);
			}
			else
			{
				mirror(graph, component, true);
			}
			// the component is back in its original state, apply the best choice
			switch (choice)
			{
				case 1:
					mirror(graph, component, true);
					break;
				case 2:
					mirror(graph, component, true);
					mirror(graph, component, false);
					break;
				case 3:
					mirror(graph, component, true);
					mirror(graph, component, false);
					mirror(graph, component, true);
					break;
				default:
					break;
			}
		}
	}

	private double computeEdgeLength(final RA graph, final V component)
	{
		double length = 0.0;
		for (final Y ec = ((y.A.A_2) componentExternalEdges.get(component)).Ƈ(); ec.ă(); ec.Ă())
		{
			final J edge = ec.ċ();
			length += LayoutUtils.distance(graph, edge.source(), edge.target());
		}
		return length;
	}

	/**
	 * Mirrors the component and its inner edges at its center.
	 * @param mirrorX whether the x coordinates are mirrored; otherwise the y coordinates.
	 */
	private void mirror(final RA graph, final V component, final boolean mirrorX)
	{
		final y.A.A_2 edges = (y.A.A_2) componentSourceEdges.get(component);
		final Rectangle2D box = LayoutUtils.getNodesBounds(graph, component.Ɗ());
		// The component is moved to the origin so that negating coordinates mirrors it about its
		// own center. It is moved back at the end.
		LayoutUtils.moveNodesAndInnerEdges(graph, component.Ɗ(), 0.0 - box.getCenterX(), 0.0 - box.getCenterY());
		if (mirrorX)
		{
			for (final y.A.F nc = component.Ɗ(); nc.ă(); nc.Ă())
			{
				final W node = nc.ĉ();
				graph.Ą(node, -graph.Ē(node), graph.Ď(node));
			}
			for (final Y ec = edges.Ƈ(); ec.ă(); ec.Ă())
			{
				final J edge = ec.ċ();
				final Q path = graph.đ(edge);
				final ArrayList points = new ArrayList();
				for (final S pc = path.ċ(); pc.ă(); pc.Ă())
				{
					final N p = pc.ē();
					points.add(new N(-p.ā(), p.Ă()));
				}
				graph.Ă(edge, new Q(points));
				final N source = graph.č(edge);
				graph.ā(edge, new N(-source.ā(), source.Ă()));
				final N target = graph.Ĕ(edge);
				graph.ă(edge, new N(-target.ā(), target.Ă()));
			}
		}
		else
		{
			for (final y.A.F nc = component.Ɗ(); nc.ă(); nc.Ă())
			{
				final W node = nc.ĉ();
				graph.Ą(node, graph.Ē(node), -graph.Ď(node));
			}
			for (final Y ec = edges.Ƈ(); ec.ă(); ec.Ă())
			{
				final J edge = ec.ċ();
				final Q path = graph.đ(edge);
				final ArrayList points = new ArrayList();
				for (final S pc = path.ċ(); pc.ă(); pc.Ă())
				{
					final N p = pc.ē();
					points.add(new N(p.ā(), -p.Ă()));
				}
				graph.Ă(edge, new Q(points));
				final N source = graph.č(edge);
				graph.ā(edge, new N(source.ā(), -source.Ă()));
				final N target = graph.Ĕ(edge);
				graph.ă(edge, new N(target.ā(), -target.Ă()));
			}
		}
		LayoutUtils.moveNodesAndInnerEdges(graph, component.Ɗ(), box.getCenterX(), box.getCenterY());
	}

	/**
	 * Builds the graph of ordering constraints between the components and the group nodes.
	 * @param graph the graph.
	 * @param assignedComponentNodes receives the constraint node of each group node and component.
	 * @param milestones receives the helper nodes of the constraint graph.
	 */
	private y.A.E buildConstraintGraph(final RA graph, final K assignedComponentNodes, final V milestones)
	{
		final y.A.E ig = new y.A.E();
		final K milestoneOf = g.ă();
		extraNodes = new V();

		for (final y.A.F ni = graph.Ď(); ni.ă(); ni.Ă())
		{
			final W node = ni.ĉ();
			if (nodeGroups.Ă(node))
			{
				final W addNode = ig.ć();
				// Every group gets a constraint node. Non-partial groups also become helper nodes,
				// released as soon as they have no predecessors.
				assignedComponentNodes.ā(node, addNode);
				if (!fixedNodes.Ă(node))
				{
					milestones.add(addNode);
					extraNodes.add(node);
				}
				final W milestone = ig.ć();
				milestones.add(milestone);
				milestoneOf.ā(node, milestone);
			}
		}

		// nodes for components without a group
		final W anchor = ig.ć();
		milestones.add(anchor);
		final W processedModule = ig.ć();
		milestones.add(processedModule);

		// the group of a component comes before the component
		for (int i = 0; i < components.length; i++)
		{
			final W filler = components[i].Ɖ();
			final W scaleNode = nodeGroups.ă(filler);
			final W addNode = scaleNode != null ? (W) assignedComponentNodes.Ą(scaleNode) : anchor;
			final W componentNode;
			if (nodeGroups.Ă(filler))
			{
				componentNode = (W) assignedComponentNodes.Ą(filler);
			}
			else
			{
				componentNode = ig.ć();
				assignedComponentNodes.ā(filler, componentNode);
			}
			// The group node of a component, or the shared anchor for components without a group,
			// must come before the component.
			ig.ā(addNode, componentNode);
		}

		if (useExtendedBounds || placer.ą())
		{
			for (final y.A.F ni = extraNodes.Ɗ(); ni.ă(); ni.Ă())
			{
				final W node = ni.ĉ();
				final W groupConstraint = (W) assignedComponentNodes.Ą(node);
				// nearest ancestor that is not partial
				W filler = nodeGroups.ă(node);
				while (filler != null && fixedNodes.Ă(filler))
				{
					filler = nodeGroups.ă(filler);
				}
				final W addNode = filler != null ? (W) assignedComponentNodes.Ą(filler) : anchor;
				ig.ā(groupConstraint, addNode);
				final a salf = (a) componentRootNodes.Ą(node);
				if (salf != null)
				{
					// Components nested in partial groups are added to the list while it is
					// drained. Every nested component is therefore bound to the same ancestor that
					// is not partial.
					while (!salf.isEmpty())
					{
						final W anchorFromGroup = ((V) salf.Ź()).Ɖ();
						ig.ā((W) assignedComponentNodes.Ą(anchorFromGroup), addNode);
						if (fixedNodes.Ă(anchorFromGroup) && componentRootNodes.Ą(anchorFromGroup) != null)
						{
							salf.addAll((a) componentRootNodes.Ą(anchorFromGroup));
						}
					}
				}
			}
		}

		final K markedNodes = g.ă();
		markGroups(markedNodes);
		for (int i = 0; i < components.length; i++)
		{
			final W filler = components[i].Ɖ();
			final W topNode = (W) assignedComponentNodes.Ą(filler);
			final W scaleNode = nodeGroups.ă(filler);
			final W addNode = scaleNode != null ? (W) milestoneOf.Ą(scaleNode) : processedModule;
			// A group that contains remaining nodes waits for its components. Any other group is
			// released before its components.
			if (markedNodes.Ă(filler))
			{
				ig.ā(topNode, addNode);
			}
			else
			{
				ig.ā(addNode, topNode);
			}
		}

		// The ordering needs an acyclic graph. A cycle would leave components that can never be
		// released.
		if (y.F.P.ĉ(ig))
		{
			throw new RuntimeException("constraint graph is cyclic!");
		}
		return ig;
	}

	/**
	 * Marks the group nodes that contain a remaining node or a marked group node.
	 */
	private void markGroups(final K markedNodes)
	{
		final K nodeToBranch = g.ă();
		for (final y.A.F it = remainingNodes.Ɗ(); it.ă(); it.Ă())
		{
			nodeToBranch.ā(it.ĉ(), true);
		}
		final V groups = nodeGroups.Ĉ(nodeGroups.ā());
		// children before their parents
		groups.Ż();
		for (final y.A.F topIt = groups.Ɗ(); topIt.ă(); topIt.Ă())
		{
			final W lm = topIt.ĉ();
			if (nodeGroups.Ă(lm))
			{
				for (final y.A.F ni = nodeGroups.Ć(lm).Ɗ(); ni.ă(); ni.Ă())
				{
					final W child = ni.ĉ();
					if (nodeToBranch.Ă(child) || markedNodes.Ă(child))
					{
						markedNodes.ā(lm, true);
						break;
					}
				}
			}
		}
	}

	/**
	 * Orders the components by the constraint graph and their weights.
	 */
	private void computeOrder(final RA graph)
	{
		final K assignedComponentNodes = g.ă();
		final V milestones = new V();
		final y.A.E constraints = buildConstraintGraph(graph, assignedComponentNodes, milestones);
		final NodeOrder componentOrder = new NodeOrder(graph, constraints, assignedComponentNodes, milestones);
		final int numberOfComponents = components.length;
		for (int i = 0; i < numberOfComponents; i++)
		{
			final W entryNode = components[i].Ɖ();
			final String component = (String) componentOf.Ą(entryNode);
			final V currentNodes = (V) componentNodes.get(component);
			componentOrder.ā(entryNode, computeOrderWeight(entryNode, graph, currentNodes));
		}

		final ArrayList placedNames = new ArrayList();
		final V[] sortedComponents = new V[numberOfComponents];
		int count = 0;
		while (!componentOrder.Ą())
		{
			final W entryNode = componentOrder.ă();
			final V nodesOfComponent = (V) nodeToComponent.get(entryNode);
			sortedComponents[count] = nodesOfComponent;
			count++;
			placedNames.add((String) componentOf.Ą(entryNode));
			// the nodes of this component count as connections of the unplaced neighbors
			for (final y.A.F ni = nodesOfComponent.Ɗ(); ni.ă(); ni.Ă())
			{
				final W node = ni.ĉ();
				for (final Y ti = node.edges(); ti.ă(); ti.Ă())
				{
					final J arc = ti.ċ();
					final W opposite = arc.opposite(node);
					final String otherC = (String) componentOf.Ą(opposite);
					final V other = (V) nodeToComponent.get(opposite);
					// Only components still waiting to be placed gain this node as a connection.
					// Their weight is recomputed so that they can move forward.
					if (!otherC.equals("remain") && !placedNames.contains(otherC) && componentOrder.ā(other.Ɖ()))
					{
						final V currentContent = (V) componentNodes.get(otherC);
						currentContent.add(node);
						((y.A.A_2) componentEdges.get(otherC)).add(arc);
						componentOrder.Ă(other.Ɖ(), computeOrderWeight(other.Ɖ(), graph, currentContent));
					}
				}
			}
		}
		components = sortedComponents;
	}

	private int computeOrderWeight(final W node, final RA graph, final V nodes)
	{
		// Lower weights are placed first. Without a spacing calculator the weight is the node
		// count minus the connections already known. For example, with 10 nodes and 3 connections
		// the weight is 10 - 3 = 7. Each new connection lowers the weight, so well connected
		// components move forward. The calculator's value plus 2 scales the node count, so that
		// value dominates the ordering.
		return (spacingCalculator == null ? 1 : spacingCalculator.ā(node) + 2) * graph.Ċ() - nodes.size();
	}

	/**
	 * Moves the point into the area in which the center of a box with the given size keeps
	 * the box inside the given bounds.
	 */
	private N clampPoint(final double x0, final double y0, final Rectangle2D nodeLayout, final L r1)
	{
		double px = x0;
		double py = y0;
		// The allowed area is shrunk by half the box size on each side, so a center inside it
		// keeps the whole box inside the bounds.
		final L restrictedNodeArea = new L(r1.Ŝ() + nodeLayout.getWidth() / 2.0, r1.ŝ() + nodeLayout.getHeight() / 2.0, r1.ř() - nodeLayout.getWidth(),
				r1.Ś() - nodeLayout.getHeight());
		final double minX = restrictedNodeArea.Ŝ();
		final double minY = restrictedNodeArea.ŝ();
		final double width = restrictedNodeArea.ř();
		final double height = restrictedNodeArea.Ś();
		// A point outside the area is snapped to the nearest edge or corner of the area.
		if (!restrictedNodeArea.Ă(px, py))
		{
			if (px <= minX)
			{
				if (py <= minY)
				{
					px = minX;
					py = minY;
				}
				else if (py <= minY + height)
				{
					px = minX;
				}
				else if (py > minY + height)
				{
					px = minX;
					py = minY + height;
				}
			}
			else if (px <= minX + width)
			{
				if (py <= minY)
				{
					py = minY;
				}
				else if (py > minY + height)
				{
					py = minY + height;
				}
			}
			else if (px > minX + width)
			{
				if (py <= minY)
				{
					px = minX + width;
					py = minY;
				}
				else if (py <= minY + height)
				{
					px = minX + width;
				}
				else if (py > minY + height)
				{
					px = minX + width;
					py = minY + height;
				}
			}
		}
		return new N(px, py);
	}

	/**
	 * Returns the processed nodes of the nearest layer around the component that contains any.
	 */
	private static V collectReachable(final RA graph, final V componentN, final K nodeProcessed)
	{
		final V available = new V();
		final V[] layers = k.ā(graph, componentN);
		// Layer 0 is skipped, and the search stops at the first layer that holds a processed node.
		for (int i = 1; i < layers.length; i++)
		{
			if (!available.isEmpty())
			{
				break;
			}
			for (final y.A.F ni = layers[i].Ɗ(); ni.ă(); ni.Ă())
			{
				final W node = ni.ĉ();
				if (nodeProcessed.Ă(node))
				{
					available.add(node);
				}
			}
		}
		return available;
	}

	/**
	 * Selects the cheapest port candidate of the edge end, or <code>null</code>.
	 */
	private static N_2 selectPort(final J edge, final boolean useSource, final RA graph)
	{
		final M portDP = useSource ? graph.Ă(N_2.Ą) : graph.Ă(N_2.č);
		if (portDP == null)
		{
			return null;
		}
		final Collection portValues = (Collection) portDP.Ą(edge);
		if (portValues == null || portValues.isEmpty())
		{
			return null;
		}
		final Iterator it5 = portValues.iterator();
		N_2 minPort = (N_2) it5.next();
		double min = minPort.Ć();
		while (it5.hasNext())
		{
			final N_2 port = (N_2) it5.next();
			final double p = port.Ć();
			// Ties in cost prefer a candidate for which the value of ā() is false. After that,
			// ties prefer a candidate for which ā(255) holds.
			if (p < min || (p == min && minPort.ā() && !port.ā()) || (p == min && !minPort.ā(255) && port.ā(255)))
			{
				minPort = port;
				min = p;
			}
		}
		// A winning candidate for which ā(255) holds but ā() does not yields no port, so the node
		// center is used.
		if (minPort.ā(255) && !minPort.ā())
		{
			return null;
		}
		return minPort;
	}

	/**
	 * Returns the position of the port of the edge at the given end: given by a port constraint,
	 * a port candidate, or the center of the node.
	 */
	private static N getPortPosition(final J edge, final boolean useSource, final RA graph)
	{
		final W node = useSource ? edge.source() : edge.target();
		final j portDP = useSource ? j.ĉ(graph, edge) : j.ć(graph, edge);

		if (portDP != null)
		{
			if (portDP.ր())
			{
				// Fixed ports use the current end point of the edge.
				return useSource ? graph.Ē(edge) : graph.Ď(edge);
			}
			if (!portDP.ւ())
			{
				final L nodeBounds = graph.Č(node);
				if (portDP.ս())
				{
					return new N(nodeBounds.Ŝ() + nodeBounds.ř() * 0.5, nodeBounds.ŝ());
				}
				if (portDP.ռ())
				{
					return new N(nodeBounds.Ŝ() + nodeBounds.ř() * 0.5, nodeBounds.ŝ() + nodeBounds.Ś());
				}
				if (portDP.տ())
				{
					return new N(nodeBounds.Ŝ(), nodeBounds.ŝ() + nodeBounds.Ś() * 0.5);
				}
				if (portDP.վ())
				{
					return new N(nodeBounds.Ŝ() + nodeBounds.ř(), nodeBounds.ŝ() + nodeBounds.Ś() * 0.5);
				}
			}
		}
		final N_2 p = selectPort(edge, useSource, graph);
		if (p != null)
		{
			if (p.ā())
			{
				final N center = graph.ď(node);
				return new N(center.ā() + p.Ă(), center.Ă() + p.ą());
			}
			if (!p.ā(255))
			{
				final L nodeBounds = graph.Č(node);
				if (p.ă() == 1)
				{
					return new N(nodeBounds.Ŝ() + nodeBounds.ř() * 0.5, nodeBounds.ŝ());
				}
				if (p.ă() == 2)
				{
					return new N(nodeBounds.Ŝ() + nodeBounds.ř() * 0.5, nodeBounds.ŝ() + nodeBounds.Ś());
				}
				if (p.ă() == 8)
				{
					return new N(nodeBounds.Ŝ(), nodeBounds.ŝ() + nodeBounds.Ś() * 0.5);
				}
				if (p.ă() == 4)
				{
					return new N(nodeBounds.Ŝ() + nodeBounds.ř(), nodeBounds.ŝ() + nodeBounds.Ś() * 0.5);
				}
			}
		}
		// node center
		return graph.ď(node);
	}

	/**
	 * Averages, over the given edges, the given point moved by the offset between the ports of the edge.
	 * @return the average point.
	 */
	private N computeAverageOffset(final V component, final y.A.A_2 externalEdges, final N commonSource, final RA graph)
	{
		final String changeComponent = (String) componentOf.Ą(component.Ɖ());
		double sumX = 0.0;
		double sumY = 0.0;
		for (final Y ei = externalEdges.Ƈ(); ei.ă(); ei.Ă())
		{
			final J edge = ei.ċ();
			final N source = getPortPosition(edge, true, graph);
			final N target = getPortPosition(edge, false, graph);
			// Offsets are measured from this component to the other end, whichever end the edge
			// starts at.
			final boolean outDir = changeComponent.equals(componentOf.Ą(edge.source()));
			final double afi = outDir ? target.ā - source.ā : source.ā - target.ā;
			final double afo = outDir ? target.Ą - source.Ą : source.Ą - target.Ą;
			sumX += commonSource.ā() + afi;
			sumY += commonSource.Ă() + afo;
		}
		final int size = externalEdges.size();
		// The edges and the connected nodes are collected in pairs, so this is only reached with
		// at least one edge.
		return new N(sumX / size, sumY / size);
	}

	/**
	 * Returns whether the component has a directed external edge. Without directed edges
	 * data, all edges count as directed.
	 */
	private boolean hasPathEdges(final V component, final RA graph)
	{
		final M directedEdges = graph.Ă(DIRECTED_EDGES_DPKEY);
		if (directedEdges == null)
		{
			return true;
		}
		final y.A.A_2 componentES = (y.A.A_2) componentExternalEdges.get(component);
		if (componentES != null)
		{
			for (final Y it = componentES.Ƈ(); it.ă(); it.Ă())
			{
				if (directedEdges.Ă(it.ċ()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Computes the target center of the component and its candidate positions.
	 */
	private N computeTargetPoint(final RA graph,
			final V allNodes,
			final K nodeProcessed,
			final V component,
			final y.G.D.D_2 constraints,
			final boolean connectorsOnly,
			final K sizes, final boolean directed)
	{
		final String compKey = (String) componentOf.Ą(component.Ɖ());
		final V componentN = (V) componentNodes.get(compKey);
		final Rectangle2D r = getBoundsOf(graph, component);
		final N requestPoint = new N(r.getCenterX(), r.getCenterY());
		double targetX = 0.0;
		double targetY = 0.0;
		if (connectorsOnly)
		{
			if (componentN.size() > 0)
			{
				if (fixedNodes.Ă(component.Ɖ()))
				{
					for (final y.A.F ni = componentN.Ɗ(); ni.ă(); ni.Ă())
					{
						final W node = ni.ĉ();
						targetX += graph.Ē(node);
						targetY += graph.Ď(node);
					}
					targetX /= (double) componentN.size();
					targetY /= (double) componentN.size();
				}
				else
				{
					final N av = computeAverageOffset(component, (y.A.A_2) componentEdges.get(compKey), requestPoint, graph);
					targetX = av.ā();
					targetY = av.Ă();
				}
			}
			else
			{
				final V availableNodes = collectReachable(graph, component, nodeProcessed);
				if (availableNodes.isEmpty())
				{
					// Without any reachable placed node, the last target point is reused, or the
					// origin before the first one exists.
					targetX = lastPosition != null ? lastPosition.ā : 0.0;
					targetY = lastPosition != null ? lastPosition.Ą : 0.0;
				}
				else
				{
					for (final y.A.F ni = availableNodes.Ɗ(); ni.ă(); ni.Ă())
					{
						final W node = ni.ĉ();
						targetX += graph.Ē(node);
						targetY += graph.Ď(node);
					}
					targetX /= (double) availableNodes.size();
					targetY /= (double) availableNodes.size();
				}
			}
		}
		else
		{
			targetX = r.getCenterX();
			targetY = r.getCenterY();
		}
		if (constraints != null && constraints.Ą != null)
		{
			final N center = clampPoint(targetX, targetY, r, constraints.Ą);
			targetX = center.ā();
			targetY = center.Ă();
		}
		if (directed)
		{
			final y.G.D.E estimator = new y.G.D.E();
			estimator.ā(Math.max(spacing, minimumDistance));
			final SortedSet sorted = estimator.ā(graph, component, allNodes, nodeProcessed, componentExternalEdges, new N(targetX, targetY), ҁ(),
					fixedNodes, sizes);
			candidateSets.put(component, sorted);
			if (sorted.size() > 0)
			{
				final H best = (H) sorted.iterator().next();
				if (best != null)
				{
					// Only the y value of the best candidate is taken. The x value stays the
					// connection-based target.
					targetY = best.ű().Ă();
					// keep the component inside the allowed area
					if (constraints != null && constraints.Ą != null)
					{
						final double newSuggestion = constraints.Ą.Ţ + r.getHeight() / 2.0;
						final double newSuggestionBack = constraints.Ą.Ţ + constraints.Ą.Ş - r.getHeight() / 2.0;
						// The y value is clamped so that the component's height stays inside the
						// allowed area.
						if (newSuggestion > targetY)
						{
							targetY = newSuggestion;
						}
						else if (newSuggestionBack < targetY)
						{
							targetY = newSuggestionBack;
						}
					}
				}
			}
		}
		else if (ҁ())
		{
			final N point = new N(targetX, targetY);
			final y.G.D.E.A_2 area;
			if (constraints != null && constraints.Ą != null)
			{
				area = new y.G.D.E.A_2(constraints.Ą.Ŝ(), constraints.Ą.ŝ(), constraints.Ą.ř(), constraints.Ą.Ś(), point);
			}
			else
			{
				// Without constraints the candidates are searched in a fixed area 30000 wide and
				// high, starting at -10000.
				area = new y.G.D.E.A_2(-10000.0, -10000.0, 30000.0, 30000.0, point);
			}
			final SortedSet sorted = F.ā(graph, allNodes, component, area, point, false, Math.max(spacing, minimumDistance));
			candidateSets.put(component, sorted);
		}
		lastPosition = new N(targetX, targetY);
		return lastPosition;
	}

	/**
	 * @return the vertical gap between the end nodes of the edge, or 0 if they overlap vertically.
	 */
	private static double edgeGap(final J o, final RA graph)
	{
		final L rs = graph.Č(o.source());
		final L rt = graph.Č(o.target());
		if (rs.ŝ() + rs.Ś() < rt.ŝ())
		{
			return rt.ŝ() - (rs.ŝ() + rs.Ś());
		}
		if (rt.ŝ() + rt.Ś() < rs.ŝ())
		{
			return rs.ŝ() - (rt.ŝ() + rt.Ś());
		}
		return 0.0;
	}

	protected void Ć(final RA graph, final y.A.A_2 edges)
	{
		routeEdgeSet(graph, edges.Ƈ());
	}

	protected void ą(final RA graph, final y.A.A_2 edges)
	{
		routeEdgeSet(graph, edges.Ƈ());
	}

	/**
	 * Routes the given edges with the router of the current routing style.
	 */
	private void routeEdgeSet(final RA graph, final Y ie)
	{
		final y.A.L edgeIds = graph.ġ();
		for (; ie.ă(); ie.Ă())
		{
			edgeIds.ā(ie.ċ(), true);
		}

		final String edgeKey = ROUTE_EDGE_DPKEY;
		final M restoreEdges = graph.Ă(edgeKey);
		// The edges selected for routing are published under the routing key. Any previous
		// provider is restored afterwards, and the edge map is released.
		graph.ā(edgeKey, edgeIds);
		if (customEdgeStyle)
		{
			routeCustom(graph);
		}
		else if (routingStyle == എ || routingStyle == ಈ)
		{
			routeWithStyle(graph, edgeIds);
		}
		else if (routingStyle == ഖ)
		{
			routeSimple(graph);
		}
		else if (routingStyle == ತ)
		{
			applyEdgeStyle(graph, edgeIds);
		}
		else if (routingStyle == ഈ)
		{
			routeWithEdgeMask(graph, edgeIds);
		}
		graph.ą(edgeKey);
		if (restoreEdges != null)
		{
			graph.ā(edgeKey, restoreEdges);
		}
		graph.ā(edgeIds);
	}

	/**
	 * Returns whether the accepted edges are mostly made of horizontal, vertical or diagonal segments.
	 */
	private static boolean shouldUseEdgeStyle(final RA graph, final M edgeMask)
	{
		int edgeCount = 0;
		int octilinearCount = 0;
		int twoPointCount = 0;

		for (final Y it = graph.ą(); it.ă(); it.Ă())
		{
			final J edge = it.ċ();
			if (edgeMask == null || edgeMask.Ă(edge))
			{
				edgeCount++;
				final Q path = graph.ē(edge);
				if (path.Ċ() == 2)
				{
					twoPointCount++;
				}
				boolean octilinear = true;
				for (final y.J.G portCursor = path.Ą(); portCursor.ă(); portCursor.Ă())
				{
					final H segment = portCursor.Ē();
					final double dx = Math.abs(segment.Ű());
					final double dy = Math.abs(segment.Ų());
					// A segment is octilinear when it is horizontal, vertical or diagonal within a
					// tolerance of 0.001.
					if (dx > 0.001 && dy > 0.001 && Math.abs(dx - dy) > 0.001)
					{
						octilinear = false;
						break;
					}
				}
				if (octilinear)
				{
					octilinearCount++;
				}
			}
		}
		// The test is true when every accepted edge is octilinear, or when octilinear edges beat
		// straight two-point edges and also form a majority. For example, 10 edges with 6
		// octilinear and 3 two-point edges give true.
		return octilinearCount == edgeCount || (octilinearCount > twoPointCount && octilinearCount > 0.5 * edgeCount);
	}

	/**
	 * Routes with the polyline router if the fixed edges suggest it, otherwise with {@link D_2}.
	 */
	private void applyEdgeStyle(final RA graph, final y.A.L edgeIds)
	{
		final l restore = edgeStyle;
		final M node2IsPartial = graph.Ă(PARTIAL_NODES_DPKEY);
		final M edge2IsPartial = graph.Ă(PARTIAL_EDGES_DPKEY);
		// accepts the edges of the fixed part only
		final y.D.D_2 pred = new y.D.D_2()
		{
			public boolean Ă(final Object object)
			{
				final J edge = (J) object;
				if( (node2IsPartial != null && (node2IsPartial.Ă(edge.source()) || node2IsPartial.Ă(edge.target()))) ||
					(edge2IsPartial != null && edge2IsPartial.Ă(edge)) )
					return false;
				return true;
			}
		};
		final boolean orthogonalRouting = LayoutUtils.isOrthogonal(graph, pred);
		// Orthogonal fixed edges or mostly octilinear fixed edges select the polyline router.
		// Otherwise D_2 is used. The previous router is restored either way.
		if (orthogonalRouting || shouldUseEdgeStyle(graph, pred))
		{
			final EdgeRouter style = new EdgeRouter();
			style.setSelectedEdgesKey(ROUTE_EDGE_DPKEY);
			style.setPolylineRouting(!orthogonalRouting);
			edgeStyle = style;
			routeWithStyle(graph, edgeIds);
			edgeStyle = restore;
			return;
		}
		final D_2 secondaryRouter = new D_2();
		secondaryRouter.ğ(ROUTE_EDGE_DPKEY);
		edgeStyle = secondaryRouter;
		routeSimple(graph);
		edgeStyle = restore;
	}

	/**
	 * Routes with the polyline router. With a direction, edges between vertically separated nodes
	 * get port constraints in that direction for the time of routing.
	 */
	private void routeWithStyle(final RA graph, final y.A.L edgeIds)
	{
		final EdgeRouter style = (EdgeRouter) edgeStyle;
		Ĉ(style);
		final M nodePos = graph.Ă(M_2.ᅓ);
		final M nodeNeg = graph.Ă(M_2.ᅔ);
		final M previousDescriptors = graph.Ă("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
		if (hasDirection)
		{
			final M edge2Dir = graph.Ă(DIRECTED_EDGES_DPKEY);
			final y.G.C.A.g ld = style.getDefaultDescriptor().ā();
			ld.ā((byte) 1);
			final y.G.C.A.g default0 = ld.ā();
			default0.ā((byte) 0);
			final K descriptors = g.ă();
			graph.ā("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", descriptors);
			final K nP = g.ă();
			final K nN = g.ă();
			graph.ā(M_2.ᅓ, nodePos == null ? nP : new y.D.N(nP, nodePos));
			graph.ā(M_2.ᅔ, nodeNeg == null ? nN : new y.D.N(nN, nodeNeg));
			for (final Y it = graph.ą(); it.ă(); it.Ă())
			{
				final J edge = it.ċ();
				final boolean pathDirection = edge2Dir == null || edge2Dir.Ă(edge);
				final y.G.C.A.g ldr;
				if (previousDescriptors == null || previousDescriptors.Ą(edge) == null)
				{
					ldr = pathDirection ? ld : default0;
				}
				else
				{
					ldr = ((y.G.C.A.g) previousDescriptors.Ą(edge)).ā();
					ldr.ā(pathDirection ? (byte) 1 : (byte) 0);
				}
				descriptors.ā(edge, ldr);
				// The required gap is the two descriptor values plus 5, plus the values of the end
				// nodes on the sides that face each other.
				double distance = ldr.ą() + ldr.ć() + 5.0;
				final SA sourceDist = SA.Ă(graph, edge.source());
				final SA targetDist = SA.Ă(graph, edge.target());
				if (graph.Ď(edge.source()) < graph.Ď(edge.target()))
				{
					distance += sourceDist.Ă + targetDist.Ć;
				}
				else
				{
					distance += sourceDist.Ć + targetDist.Ă;
				}
				// Only edges selected for routing, with a direction, and whose end nodes are
				// separated vertically by at least that gap get temporary port constraints.
				if (edgeIds.Ă(edge) && pathDirection && edgeGap(edge, graph) >= distance)
				{
					final boolean downwards = graph.Ď(edge.source()) < graph.Ď(edge.target());
					// Existing port constraints take precedence over the temporary ones.
					if (nodePos == null || !j.Ć(graph, edge))
					{
						nP.ā(edge, j.į(downwards ? (byte) 2 : (byte) 1));
					}
					if (nodeNeg == null || !j.Ċ(graph, edge))
					{
						nN.ā(edge, j.į(downwards ? (byte) 1 : (byte) 2));
					}
				}
			}
		}
		// The routing setting is forced to semi orthogonal for this call.
		style.setEdgeLayoutType(EdgeRouter.EDGE_LAYOUT_SEMI_ORTHOGONAL);
		style.Ă(graph);
		if (!hasDirection)
		{
			return;
		}
		// restore the previous data providers
		graph.ą(M_2.ᅓ);
		if (nodePos != null)
		{
			graph.ā(M_2.ᅓ, nodePos);
		}
		graph.ą(M_2.ᅔ);
		if (nodeNeg != null)
		{
			graph.ā(M_2.ᅔ, nodeNeg);
		}
		graph.ą("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
		if (previousDescriptors != null)
		{
			graph.ā("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", previousDescriptors);
		}
	}

	private void routeCustom(final RA graph)
	{
		Ĉ(edgeStyle);
		edgeStyle.Ă(graph);
	}

	private void routeSimple(final RA graph)
	{
		Ĉ(edgeStyle);
		edgeStyle.Ă(graph);
	}

	private void routeWithEdgeMask(final RA graph, final M edgeIds)
	{
		final M restoreMask = graph.Ă(y.G.C.C_2.ROUTE_EDGE);
		graph.ā(y.G.C.C_2.ROUTE_EDGE, edgeIds);
		Ĉ(edgeStyle);
		edgeStyle.Ă(graph);
		graph.ą(y.G.C.C_2.ROUTE_EDGE);
		if (restoreMask != null)
		{
			graph.ā(y.G.C.C_2.ROUTE_EDGE, restoreMask);
		}
	}

	/**
	 * Configures the given router for the current routing style unless the router was set explicitly.
	 */
	protected void Ĉ(final l router)
	{
		if (customEdgeStyle)
		{
			return;
		}
		if (router instanceof EdgeRouter)
		{
			final EdgeRouter edgeLayouter = (EdgeRouter) router;
			// These router settings are applied only when the router was not set explicitly.
			edgeLayouter.setMinimumSegmentLength(4.0);
			if (routingStyle == എ)
			{
				edgeLayouter.setPolylineRouting(false);
			}
			else if (routingStyle == ಈ)
			{
				edgeLayouter.setPolylineRouting(true);
			}
			final y.G.C.A.g eld = edgeLayouter.getDefaultDescriptor();
			eld.Ă(5.0);
			// Directed layouts use descriptor setting 1, and undirected layouts use 0.
			eld.ā(hasDirection ? (byte) 1 : (byte) 0);
		}
	}

	private Rectangle2D getBoundsOf(final RA graph, final V component)
	{
		return LayoutUtils.getNodesBounds(graph, component.Ɗ());
	}

	/**
	 * Hides the edges whose end nodes belong to different grid partitions.
	 */
	private void addMismatchedEdges(final RA graph, final __ hider)
	{
		final M mesh = graph.Ă(y.G.B.A_2.Ą);
		if (mesh == null)
		{
			return;
		}
		for (final Y ec = graph.ą(); ec.ă(); ec.Ă())
		{
			final J edge = ec.ċ();
			final y.G.B.D_2 leftDiagram = (y.G.B.D_2) mesh.Ą(edge.source());
			final y.G.B.D_2 rightDiagram = (y.G.B.D_2) mesh.Ą(edge.target());
			// Edges between nodes of different grid partitions are hidden, so they do not join
			// components.
			if (leftDiagram != null && rightDiagram != null && !leftDiagram.equals(rightDiagram))
			{
				hider.ă(edge);
			}
		}
	}

	/**
	 * Hides the edges of group nodes and the edges given for them by the group information.
	 */
	private void addEdgesOfGroups(final RA graph, final __ hider)
	{
		for (final y.A.F ic = graph.Ď(); ic.ă(); ic.Ă())
		{
			final W nodeGroup = ic.ĉ();
			if (!nodeGroups.Ă(nodeGroup))
			{
				continue;
			}
			for (final Y ei = nodeGroups.ć(nodeGroup).Ƈ(); ei.ă(); ei.Ă())
			{
				final J edge = ei.ċ();
				// Edges already removed from the graph are skipped.
				if (edge.getGraph() != null)
				{
					hider.ă(edge);
				}
			}
			for (final Y ei = nodeGroups.Ą(nodeGroup).Ƈ(); ei.ă(); ei.Ă())
			{
				final J edge = ei.ċ();
				if (edge.getGraph() != null)
				{
					hider.ă(edge);
				}
			}
			for (final Y ei = nodeGroup.edges(); ei.ă(); ei.Ă())
			{
				final J edge = ei.ċ();
				if (edge.getGraph() != null)
				{
					hider.ă(edge);
				}
			}
		}
	}

	/**
	 * Moves the whole graph so that the anchor node is back at its previous center.
	 */
	private void moveAnchor(final RA graph, final N previous)
	{
		if (anchorNode != null && previous != null)
		{
			final N actual = graph.ď(anchorNode);
			// Nothing moves when the anchor already sits at its former center.
			if (actual.ā() != previous.ā() || actual.Ă() != previous.Ă())
			{
				final double translateX = -(actual.ā() - previous.ā());
				final double translateY = -(actual.Ă() - previous.Ă());
				LayoutUtils.moveNodesAndInnerEdges(graph, graph.Ď(), translateX, translateY);
			}
		}
	}

	/**
	 * Splits the given nodes into groups of nodes on the same layer.
	 */
	private static V[] splitByLayer(final y.A.E pGraph, final V pNodes)
	{
		if (pNodes == null || pNodes.isEmpty())
		{
			return new V[0];
		}
		final K pLevels = pGraph.ē();
		// Layers are numbered by the level assignment. The loop below renumbers them without gaps,
		// starting from 0.
		c.ā(pGraph, pLevels, false, 1, pGraph.Ć(), null);
		final W[] nodes = pNodes.ƌ();
		Arrays.sort(nodes, Z.ā(pLevels));

		int currentMin = pLevels.ā(nodes[0]);
		int counter = 0;
		for (int i = 0; i < nodes.length; i++)
		{
			final W node = nodes[i];
			final int pLevel = pLevels.ā(node);
			if (pLevel != currentMin)
			{
				currentMin = pLevel;
				counter++;
			}
			pLevels.ā(node, counter);
		}
		final V[] groups = new V[counter + 1];
		for (int i = 0; i < groups.length; i++)
		{
			groups[i] = new V();
		}
		for (int i = 0; i < nodes.length; i++)
		{
			final W node = nodes[i];
			groups[pLevels.ā(node)].add(node);
		}
		// The temporary level map is released before returning.
		pGraph.ā(pLevels);
		return groups;
	}

	private static void touch(final long startTime)
	{
	}

	/**
	 * Provides the order in which the components are placed.
	 */
	static class NodeOrder implements y.D.A.H
	{
		private RA graph;
		private y.A.E constraints;
		private V candidates;
		private K priorities;
		private K nodeToConstraint;
		private V rootNodes;

		NodeOrder(final RA graph, final y.A.E constraints, final K nodeToConstraint, final V rootNodes)
		{
			this.graph = graph;
			this.constraints = constraints;
			this.nodeToConstraint = nodeToConstraint;
			candidates = new V();
			priorities = g.ă();
			this.rootNodes = rootNodes;
			rootNodes.ă(new ConstraintOrder(constraints));
		}

		public boolean Ą()
		{
			return candidates.isEmpty();
		}

		public boolean ā(final W node)
		{
			return candidates.contains(node);
		}

		public void ā(final W node, final int priority)
		{
			candidates.add(node);
			priorities.ā(node, priority);
		}

		public W Ă()
		{
			if (Ą())
			{
				return null;
			}
			// remove the helper nodes without predecessors from the constraint graph
			for (final y.A.F it = rootNodes.Ɗ(); it.ă(); it.Ă())
			{
				final W node = it.ĉ();
				// Helper nodes without predecessors are deleted from the constraint graph, which
				// releases the nodes that waited on them. The helper nodes were sorted by the
				// constraint order in the constructor, so they are released in that order.
				if (node.inDegree() == 0)
				{
					rootNodes.Ă(it);
					constraints.ă(node);
				}
			}
			// candidate with the smallest priority, then the largest area, whose constraint node is free
			int minPriority = Integer.MAX_VALUE;
			W first = null;
			double maxArea = 0.0;
			for (final y.A.F ic = candidates.Ɗ(); ic.ă(); ic.Ă())
			{
				final W node = ic.ĉ();
				final double area = graph.Đ(node) * graph.ė(node);
				final int priority = Ă(node);
				final W constraintNode = (W) nodeToConstraint.Ą(node);
				// A candidate is eligible only once its constraint node has no remaining
				// predecessors. Among eligible candidates the smallest priority wins, and ties go
				// to the larger node area.
				if ((constraintNode == null || constraintNode.inDegree() == 0) && (minPriority > priority || minPriority == priority && area > maxArea))
				{
					minPriority = priority;
					first = node;
					maxArea = area;
				}
			}
			if (first == null)
			{
				// Candidates remain but every constraint node is still blocked.
				throw new RuntimeException("Found no valid element!");
			}
			return first;
		}

		public W ă()
		{
			final W result = Ă();
			candidates.remove(result);
			final W child = (W) nodeToConstraint.Ą(result);
			// Deleting the constraint node of the returned component releases the components that
			// had to come after it.
			constraints.ă(child);
			return result;
		}

		public void Ă(final W node, final int priority)
		{
			priorities.ā(node, priority);
		}

		public void ā()
		{
			candidates.clear();
			priorities = g.ă();
		}

		public int Ă(final W node)
		{
			return priorities.ā(node);
		}

		public void ą()
		{
			ā();
		}
	}

	/**
	 * Compares nodes by the numbers computed for the acyclic constraint graph.
	 */
	static class ConstraintOrder implements Comparator
	{
		int[] order;

		ConstraintOrder(final y.A.E constraints)
		{
			if (y.F.P.ĉ(constraints))
			{
				throw new RuntimeException("Found cycle in constraint graph!");
			}
			order = new int[constraints.Ĝ()];
			y.F.D_2.ă(constraints, order);
		}

		public int compare(final Object o, final Object o1)
		{
			final W left = (W) o;
			final W right = (W) o1;
			// The order follows the numbering of the acyclic constraint graph, so predecessors
			// sort first.
			return Z.ā(order[left.index()], order[right.index()]);
		}
	}

	/**
	 * Accepts the objects accepted by the mask that are not inside the given group node.
	 */
	class NodeFilter extends y.D.D_2
	{
		private K visited;
		private M mask;

		NodeFilter(final W component, final M mask)
		{
			super();
			this.mask = mask;
			this.visited = g.ă();
			for (final y.A.F nc = A_2.this.nodeGroups.Ĉ(component).Ɗ(); nc.ă(); nc.Ă())
			{
				visited.ā(nc.ĉ(), true);
			}
		}

		public boolean Ă(final Object object)
		{
			// Group content is excluded, so the placer moves the group node as a whole.
			return mask.Ă(object) && !visited.Ă(object);
		}
	}

	private class ComponentKey
	{
		private final Object first;
		private final Object second;

		private ComponentKey(final Object first, final Object second)
		{
			this.first = first;
			this.second = second;
		}

		public boolean equals(final Object o)
		{
			if (this == o)
			{
				return true;
			}
			if (o == null || getClass() != o.getClass())
			{
				return false;
			}

			final ComponentKey that = (ComponentKey) o;

			// Either part may be null. Two null parts compare equal, matching the hash below.
			if (second != null ? !second.equals(that.second) : that.second != null)
			{
				return false;
			}
			if (first != null ? !first.equals(that.first) : that.first != null)
			{
				return false;
			}

			return true;
		}

		public int hashCode()
		{
			int result = first != null ? first.hashCode() : 0;
			result = 31 * result + (second != null ? second.hashCode() : 0);
			return result;
		}
	}
}
