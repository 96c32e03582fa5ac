/*
 * Lays out a graph whose nodes and edges carry type codes, in passes that share data only through
 * providers registered on the graph under string keys. In layout mode 1, Ă first widens the lane
 * grid by inset. It then runs a y.G.P.l layouter with a BpmnAlignmentStage, a label space per edge
 * and a source-lane flag per edge. After that an EdgeRouter reroutes the edges that ended up
 * aligned, bend too often or touch marked nodes. In layout mode 0, InnerLayouter routes the edges
 * one at a time, choosing port candidates from edge and node types, lane cells and the node sides
 * that earlier edges already use. Both modes finish with a label pass filtered by type and sphere
 * of action, then run B_2.
 */
package B.A.B.A.C;

import java.util.Collection;
import java.util.Comparator;

import y.A.I;
import y.A.J;
import y.A.L;
import y.A.M;
import y.A.Q;
import y.A.Y;
import y.A.a;
import y.D.g;
import y.G.C.A.EdgeRouter;
import y.G.I_2;
import y.G.M_2;
import y.G.N_2;
import y.G.P.A.H;
import y.G.P.A.P;
import y.G.P.A.k;
import y.G.P.A.x;
import y.G.P.W;
import y.G.RA;
import y.G.j;
import y.G.l;
import y.J.N;

public class BpmnLayouter implements l {
   /**
    * Key for a caller's node predicate used with sphere of action 2. Ă reads it to hint scope
    * nodes and to filter node labels, and both EdgeRouter set-ups receive it as their registered
    * edge info key.
    */
   public static final Object SPHERE_OF_ACTION_NODES_DPKEY;
   /**
    * Key for the matching edge predicate. Ă and InnerLayouter put their own predicate under it
    * while routing, then reinstall the caller's provider, or remove the key when there was none.
    */
   public static final Object SPHERE_OF_ACTION_EDGES_DPKEY;
   /**
    * Spacing handed twice to the y.G.P.l layouter, through Ɔ and Ƈ, in layout mode 1 only.
    */
   private double nodeDistance = 30.0D;
   /**
    * Lower bound for the label space reserved on each edge; an edge without labels gets exactly
    * this value.
    */
   private double minWidth = 20.0D;
   /**
    * 1 means horizontal: every horizontal flag in this class is computed as orientation == 1, and
    * 0 selects the other direction.
    */
   private byte orientation = 1;
   private double gap = 50.0D;
   /**
    * Amount added to two values of every lane row and column before the main layout in mode 1.
    */
   private double inset = 10.0D;
   /**
    * 0 runs only the edge-by-edge InnerLayouter routing plus labeling; 1 runs the full pipeline in
    * Ă.
    */
   private byte layoutMode = 1;
   /**
    * 0 processes the whole graph; 2 confines hints, per-edge routing and labeling to the items
    * selected under the two scope keys.
    */
   private byte sphereOfAction = 0;

   public byte getLayoutMode() {
      return this.layoutMode;
   }

   /**
    * Only 0 and 1 are stored; any other value throws IllegalArgumentException and leaves the mode
    * unchanged.
    */
   public void setLayoutMode(byte mode) {
      switch(mode) {
      case 0:
      case 1:
         this.layoutMode = mode;
         if (D_2.ā == 0) {
            return;
         }
      default:
         throw new IllegalArgumentException("Invalid layout mode: " + mode);
      }
   }

   /**
    * Accepts 0 and 2 only, so a value of 1 is rejected with IllegalArgumentException like any
    * other unknown value.
    */
   public void setSphereOfAction(byte sphere) {
      switch(sphere) {
      case 0:
      case 2:
         this.sphereOfAction = sphere;
         if (D_2.ā == 0) {
            return;
         }
      default:
         throw new IllegalArgumentException("Invalid sphere of action: " + sphere);
      }
   }

   public void setInset(double inset) {
      this.inset = inset;
   }

   public void setNodeDistance(double distance) {
      this.nodeDistance = distance;
   }

   public void setMinWidth(double width) {
      this.minWidth = width;
   }

   public double getGap() {
      return this.gap;
   }

   public void setGap(double gap) {
      this.gap = gap;
   }

   public byte getOrientation() {
      return this.orientation;
   }

   /**
    * Only 0 and 1 are stored; other values throw IllegalArgumentException.
    */
   public void setOrientation(byte orientation) {
      switch(orientation) {
      case 0:
      case 1:
         this.orientation = orientation;
         if (D_2.ā == 0) {
            return;
         }
      default:
         throw new IllegalArgumentException("Invalid layout orientation: " + orientation);
      }
   }

   /**
    * Reports every graph as acceptable; the only early exit lives in Ă.
    */
   public boolean ā(RA graph) {
      return true;
   }

   public void Ă(RA graph) {
      int flag = D_2.ā;
      // Returns without touching the graph or any provider when graph.Ę() holds.
      if (graph.Ę()) {
         return;
      }

      M nodeTypes;
      outer: {
         layout: {
            // Layout mode 0 hands all routing to a fresh InnerLayouter and leaves the layout
            // block, skipping the lane inset, the main layouter and rerouting; control resumes at
            // the node-type lookup before labeling.
            if (this.layoutMode == 0) {
               (new BpmnLayouter.InnerLayouter()).Ă(graph);
               if (flag == 0) {
                  break layout;
               }
            }

            // When the graph carries a lane grid, two values of each row and each column grow by
            // inset. restoreLanes later writes those rows and columns again from other row and
            // column values, but only if the rerouting pass runs.
            y.G.B.A_2 grid = y.G.B.A_2.ā(graph);
            if (grid != null) {
               I cursor = grid.ą().Ÿ();

               // Walks every row, then rebinds cursor to the column list before leaving the loop,
               // so the loop below reuses the same cursor for columns.
               while(true) {
                  if (cursor.ă()) {
                     y.G.B.C_2 row = (y.G.B.C_2)cursor.Ą();
                     row.ā(row.ĉ() + this.inset);
                     row.ą(row.Ć() + this.inset);
                     cursor.Ă();
                     if (flag != 0) {
                        break;
                     }

                     if (flag == 0) {
                        continue;
                     }
                  }

                  cursor = grid.ā().Ÿ();
                  break;
               }

               while(cursor.ă()) {
                  y.G.B.B_2 column = (y.G.B.B_2)cursor.Ą();
                  column.Ĉ(column.Ć() + this.inset);
                  column.ć(column.Ċ() + this.inset);
                  cursor.Ă();
                  if (flag != 0) {
                     break layout;
                  }
               }
            }

            // Main layouter for mode 1: nodeDistance goes to both spacing setters, and the
            // direction byte below is 1 for horizontal and 0 otherwise.
            y.G.P.l layouter = new y.G.P.l();
            layouter.ǘ(true);
            layouter.ǚ(false);
            layouter.Ĥ(false);
            layouter.Ɔ(this.nodeDistance);
            layouter.Ƈ(this.nodeDistance);
            layouter.ا().Ą(true);
            if (this.orientation == 1) {
               layouter.Ĉ((byte)1);
               if (flag != 0) {
                  layouter.Ĉ((byte)0);
               }
            } else {
               layouter.Ĉ((byte)0);
            }

            // The alignment stage learns the orientation and joins the layouter's stage list; its
            // Ċ() is called only after the main layout and any rerouting have finished.
            BpmnAlignmentStage stage = new BpmnAlignmentStage(this.orientation == 1);
            layouter.س().ā(stage);
            layouter.ą(new B.A.B.A.C.A_2());
            layouter.Ǚ(false);
            layouter.ا().ĉ(true);
            layouter.ǖ(false);
            layouter.Ǘ(true);
            M previousHints = null;
            // In sphere 2 the layouter gets ĵ(0) and 5.0 on ذ(). Without a provider under either
            // scope key no hint map is installed, and any provider already under the hint key
            // stays in place.
            if (this.sphereOfAction == 2) {
               layouter.ذ().Ė(5.0D);
               layouter.ĵ((byte)0);
               M nodesInScope = graph.Ă(SPHERE_OF_ACTION_NODES_DPKEY);
               M edgesInScope = graph.Ă(SPHERE_OF_ACTION_EDGES_DPKEY);
               if (nodesInScope != null || edgesInScope != null) {
                  // The caller's hint provider is kept so it can be reinstalled after the layout;
                  // the fresh map replaces it only for the duration.
                  previousHints = graph.Ă(y.G.P.l.INCREMENTAL_HINTS_DPKEY);
                  Q hints = g.ā();
                  graph.ā(y.G.P.l.INCREMENTAL_HINTS_DPKEY, hints);
                  k hintsFactory = layouter.ش();
                  M filter = edgesInScope;
                  // Each node the node predicate accepts gets a hint from the layouter's factory;
                  // other nodes get no entry in the map.
                  if (nodesInScope != null) {
                     y.A.F nodes = graph.Ď();

                     while(nodes.ă()) {
                        y.A.W node = nodes.ĉ();
                        if (flag != 0) {
                           filter = nodesInScope;
                           break;
                        }

                        if (nodesInScope.Ă(node)) {
                           hints.ā(node, hintsFactory.Ă(node));
                        }

                        nodes.Ă();
                     }
                  }

                  // filter starts as edgesInScope, so edge hints are made only when an edge
                  // predicate is registered; a node-only scope leaves every edge without a hint.
                  if (filter != null) {
                     Y edges = graph.ą();

                     while(edges.ă()) {
                        J edge = edges.ċ();
                        if (flag != 0) {
                           nodeTypes = edgesInScope;
                           break outer;
                        }

                        if (edgesInScope.Ă(edge)) {
                           hints.ā(edge, hintsFactory.ă(edge));
                        }

                        edges.Ă();
                     }
                  }
               }
            }

            // Two per-edge maps are filled in one pass. labelSpaces holds the result of
            // getEdgeLabelSpace. toSourceLane is true when the source passes the same type test as
            // isJoinNode and the target does not.
            L labelSpaces = g.Ă();
            L toSourceLane = g.Ă();
            Y edges = graph.ą();

            while(edges.ă()) {
               J edge = edges.ċ();
               if (flag != 0) {
                  nodeTypes = labelSpaces;
                  break outer;
               }

               labelSpaces.ā(edge, this.getEdgeLabelSpace(edge, graph, this.orientation == 1));
               int sourceType = getNodeType(edge.source(), graph);
               // Example: an edge from a node whose type passes D_2.ā to one whose type fails it
               // maps to true; the reverse direction, or two passing ends, maps to false.
               toSourceLane.ā(edge, !D_2.ā(getNodeType(edge.target(), graph)) && D_2.ā(sourceType));
               edges.Ă();
               if (flag != 0) {
                  break;
               }
            }

            // The source-lane map stays registered under its string key only for the layouter run
            // and is removed right after it.
            graph.ā("com.yworks.yfiles.bpmn.layout.BpmnLayouter.ASSIGN_DUMMIES_TO_SOURCE_LANE", toSourceLane);
            graph.ā(P.ᄿ, labelSpaces);
            layouter.Ă(graph);
            graph.ą("com.yworks.yfiles.bpmn.layout.BpmnLayouter.ASSIGN_DUMMIES_TO_SOURCE_LANE");
            // Outside sphere 2, edges picked by collectPortEdges are rerouted. The three providers
            // about to be replaced are saved first, so the caller's providers can be put back
            // afterwards.
            if (this.sphereOfAction != 2) {
               M previousEdgeScope = graph.Ă(SPHERE_OF_ACTION_EDGES_DPKEY);
               M previousSourcePorts = graph.Ă(M_2.ᅓ);
               M previousTargetPorts = graph.Ă(M_2.ᅔ);
               L sourcePorts = g.Ă();
               L targetPorts = g.Ă();
               L edgeScope = g.Ă();
               y.A.A_2 portEdges = this.collectPortEdges(graph, sourcePorts, targetPorts, edgeScope);
               // Nothing is rerouted and no provider is touched when collectPortEdges finds no
               // edge.
               if (!portEdges.isEmpty()) {
                  // restoreLanes rewrites the lane rows and columns before routing. The new maps
                  // go under both port keys and the edge scope key, so the router moves only the
                  // collected edges, with sides read from their current paths.
                  restoreLanes(y.G.B.A_2.ā(graph));
                  graph.ā(M_2.ᅓ, sourcePorts);
                  graph.ā(M_2.ᅔ, targetPorts);
                  graph.ā(SPHERE_OF_ACTION_EDGES_DPKEY, edgeScope);
                  EdgeRouter router = this.createLayouter();
                  router.setEdgeLayoutType(EdgeRouter.EDGE_LAYOUT_SEMI_ORTHOGONAL);
                  // Horizontal layouts give the router's default descriptor byte 2 and vertical
                  // ones byte 1, the same choice processEdge makes for plain edges.
                  if (this.orientation == 1) {
                     router.getDefaultDescriptor().ā((byte)2);
                     if (flag != 0) {
                        router.getDefaultDescriptor().ā((byte)1);
                     }
                  } else {
                     router.getDefaultDescriptor().ā((byte)1);
                  }

                  router.Ă(graph);
                  // put back the data providers that were replaced for rerouting
                  if (previousEdgeScope != null) {
                     graph.ā(SPHERE_OF_ACTION_EDGES_DPKEY, previousEdgeScope);
                     if (flag != 0) {
                        graph.ą(SPHERE_OF_ACTION_EDGES_DPKEY);
                     }
                  } else {
                     graph.ą(SPHERE_OF_ACTION_EDGES_DPKEY);
                  }

                  if (previousSourcePorts != null) {
                     graph.ā(M_2.ᅓ, previousSourcePorts);
                     if (flag != 0) {
                        graph.ą(M_2.ᅓ);
                     }
                  } else {
                     graph.ą(M_2.ᅓ);
                  }

                  if (previousTargetPorts != null) {
                     graph.ā(M_2.ᅔ, previousTargetPorts);
                     if (flag != 0) {
                        graph.ą(M_2.ᅔ);
                     }
                  } else {
                     graph.ą(M_2.ᅔ);
                  }
               }
            }

            // The hint provider is removed and any earlier one reinstalled, but only when a node
            // or edge scope is registered.
            if (this.sphereOfAction == 2 && (graph.Ă(SPHERE_OF_ACTION_NODES_DPKEY) != null || graph.Ă(SPHERE_OF_ACTION_EDGES_DPKEY) != null)) {
               graph.ą(y.G.P.l.INCREMENTAL_HINTS_DPKEY);
               if (previousHints != null) {
                  graph.ā(y.G.P.l.INCREMENTAL_HINTS_DPKEY, previousHints);
               }
            }

            if (stage != null) {
               stage.Ċ();
            }
         }

         // Node types are read here for the label filter, at the point where both layout modes
         // join.
         nodeTypes = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_NODE_TYPE_DPKEY");
      }

      M labelNodeTypes = nodeTypes;
      M edgeTypes = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_EDGE_TYPE_DPKEY");
      M scopeNodes = graph.Ă(SPHERE_OF_ACTION_NODES_DPKEY);
      M scopeEdges = graph.Ă(SPHERE_OF_ACTION_EDGES_DPKEY);
      // The filter predicate captures the type maps and scope predicates read just above, so later
      // changes to those keys do not reach it. It is removed again once the labeler has run.
      graph.ā("com.yworks.yfiles.bpmn.layout.BpmnLayouter.LABELS_TO_CONSIDER", new y.D.D_2() {
         @Override
         public boolean Ă(Object item) {
            if (item instanceof y.G.k) {
               y.A.W node = graph.ā((y.G.k)item);
               // A node label qualifies when the node passes the same type test as isSplitNode
               // (type 2 or D_2.ă) and, in sphere 2, the node is in scope. Without a node type
               // map, no node label qualifies.
               return labelNodeTypes != null && (D_2.ă(labelNodeTypes.ā(node)) || labelNodeTypes.ā(node) == 2)
                     && (BpmnLayouter.this.sphereOfAction == 0 || scopeNodes != null && scopeNodes.Ă(node));
            }

            if (item instanceof I_2) {
               J edge = graph.ā((I_2)item);
               // An edge label qualifies for any nonzero edge type, again limited to scope edges
               // in sphere 2. Sphere 2 without an edge predicate excludes every edge label.
               return edgeTypes != null && edgeTypes.ā(edge) != 0
                     && (BpmnLayouter.this.sphereOfAction == 0 || scopeEdges != null && scopeEdges.Ă(edge));
            }

            return false;
         }
      });
      // The labeler is set up with ư and ƫ enabled, the filter key above, an F built on the graph
      // and 0.25 for Ů.
      y.G.J.H labeler = new y.G.J.H();
      labeler.ư(true);
      labeler.ƫ(true);
      labeler.Ĥ("com.yworks.yfiles.bpmn.layout.BpmnLayouter.LABELS_TO_CONSIDER");
      labeler.ā(new F(graph));
      labeler.Ů(0.25D);
      labeler.Ă(graph);
      // The filter key is removed before B_2 runs as the last step of both modes.
      graph.ą("com.yworks.yfiles.bpmn.layout.BpmnLayouter.LABELS_TO_CONSIDER");
      (new B_2()).Ă(graph);
   }

   /**
    * Builds the router for the mode 1 rerouting pass. It has the same settings as InnerLayouter,
    * except that rerouting is disabled and the caller sets the edge layout type; its selection
    * comes from the edge scope key.
    */
   private EdgeRouter createLayouter() {
      EdgeRouter router = new EdgeRouter();
      router.getDefaultDescriptor().Ă(10.0D);
      router.setMinimumSegmentLength(10.0D);
      router.setReroutingEnabled(false);
      router.setConsiderLabelCrossing(true);
      router.setRegisteredEdgeInfoKey(SPHERE_OF_ACTION_NODES_DPKEY);
      router.setSelectedEdgesKey(SPHERE_OF_ACTION_EDGES_DPKEY);
      return router;
   }

   /**
    * Sums one box dimension over every label on the edge, adds 5.0 between consecutive labels and
    * never goes below minWidth; the returned x has ă(true) set.
    */
   private x getEdgeLabelSpace(J edge, RA graph, boolean horizontal) {
      int flag = D_2.ā;
      x space = new x();
      space.ă(true);
      int edgeType = getEdgeType(edge, graph);
      double size = 0.0D;
      I_2[] labels = graph.Ĉ((Object)edge);

      for(int i = 0; i < labels.length; ++i) {
         y.J.J box = labels[i].getBox();
         if (flag != 0) {
            return space;
         }

         // edges of type 4 use the other box dimension
         measure: {
            // Type 4 edges measure the opposite dimension to other edges: ř when horizontal and Ś
            // otherwise, while other types use Ś when horizontal and ř otherwise.
            if (edgeType == 4) {
               if (horizontal) {
                  size += box.ř();
                  if (flag == 0) {
                     break measure;
                  }
               }

               size += box.Ś();
               if (flag == 0) {
                  break measure;
               }
            }

            if (horizontal) {
               size += box.Ś();
               if (flag != 0) {
                  size += box.ř();
               }
            } else {
               size += box.ř();
            }
         }

         // The 5.0 spacing is added only for the second and later labels, so n labels add 5.0 * (n
         // - 1).
         if (i > 0) {
            size += 5.0D;
         }

         if (flag != 0) {
            break;
         }
      }

      // Example: labels measuring 12 and 8 give 12 + 8 + 5 = 25, which is above a minWidth of 20,
      // so 25 is used; a single label of 8, or no label at all, gives 20.
      space.Ă(Math.max(size, this.minWidth));
      return space;
   }

   /**
    * Returns 0 when no node type map is registered, so an untyped graph treats every node as type
    * 0.
    */
   private static int getNodeType(y.A.W node, y.A.E graph) {
      M types = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_NODE_TYPE_DPKEY");
      return types == null ? 0 : types.ā(node);
   }

   /**
    * Edge counterpart: a missing map yields 0, which isPlainEdge counts as plain.
    */
   private static int getEdgeType(J edge, y.A.E graph) {
      M types = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_EDGE_TYPE_DPKEY");
      return types == null ? 0 : types.ā(edge);
   }

   /**
    * Derives a side code from the segment at the requested end. Equal Ą coordinates choose 4 or 8
    * from the order of the ā coordinates; otherwise the Ą order chooses 2 or 1. At the target end
    * the same comparisons give the mirrored codes.
    */
   private byte getPortSide(y.J.Q path, boolean atSource) {
      byte side;
      if (atSource) {
         y.J.H first = path.ā(0);
         if (first.ű().Ą == first.Ů().Ą) {
            if (first.ű().ā < first.Ů().ā) {
               side = 4;
            } else {
               side = 8;
            }
         } else if (first.ű().Ą < first.Ů().Ą) {
            side = 2;
         } else {
            side = 1;
         }
      } else {
         // Example: a segment whose ű and Ů share Ą, with ű.ā at 5 and Ů.ā at 10, yields 4 at the
         // source end but 8 at the target end.
         y.J.H last = path.ā(path.Ċ() - 2);
         if (last.ű().Ą == last.Ů().Ą) {
            if (last.ű().ā < last.Ů().ā) {
               side = 8;
            } else {
               side = 4;
            }
         } else if (last.ű().Ą < last.Ů().Ą) {
            side = 1;
         } else {
            side = 2;
         }
      }

      return side;
   }

   /**
    * Picks edges for rerouting and fills the three maps only for them. edgeScope marks each picked
    * edge, and sourcePorts and targetPorts get j.ă of the side getPortSide reads from the current
    * path.
    */
   private y.A.A_2 collectPortEdges(RA graph, L sourcePorts, L targetPorts, L edgeScope) {
      int flag = D_2.ā;
      y.A.A_2 result = new y.A.A_2();
      M edgeTypes = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_EDGE_TYPE_DPKEY");
      M marked = graph.Ă(y.G.Q.C_2.ā);
      Y edges = graph.ą();

      while(edges.ă()) {
         J edge = edges.ċ();
         y.J.Q path = graph.ē(edge);
         // Aligned means both end nodes match within 0.01 on the axis isAligned checks; a path
         // whose Ċ() is 1 or less never counts as aligned.
         boolean aligned = this.isAligned(edge, graph) && path.Ċ() > 1;
         // && binds tighter than ||, so this reads as (type 5 and Ċ() > 5) or Ċ() > 6: a type 5
         // edge qualifies at 6, any other edge first at 7.
         boolean tooManyBends = edgeTypes != null && edgeTypes.ā(edge) == 5 && path.Ċ() > 5 || path.Ċ() > 6;
         boolean touchesMarked = marked != null && (marked.Ă(edge.source()) || marked.Ă(edge.target()));
         if (aligned || tooManyBends || touchesMarked) {
            result.add(edge);
            edgeScope.ā(edge, true);
            // The flag passed to j.ă is true only when tooManyBends is the sole reason for the
            // pick. An edge that is also aligned, or that touches a node marked under y.G.Q.C_2.ā,
            // gets false.
            sourcePorts.ā(edge, j.ă(this.getPortSide(path, true), tooManyBends && !touchesMarked && !aligned));
            targetPorts.ā(edge, j.ă(this.getPortSide(path, false), tooManyBends && !touchesMarked && !aligned));
         }

         edges.Ă();
         if (flag != 0) {
            break;
         }
      }

      return result;
   }

   /**
    * Horizontal orientation compares graph.Ē of both ends, the other orientation graph.Ď; for
    * example, 100.0 and 100.005 count as aligned.
    */
   private boolean isAligned(J edge, RA graph) {
      if (this.orientation == 1) {
         return Math.abs(graph.Ē(edge.source()) - graph.Ē(edge.target())) < 0.01D;
      } else {
         return Math.abs(graph.Ď(edge.source()) - graph.Ď(edge.target())) < 0.01D;
      }
   }

   /**
    * Does nothing without a lane grid. Otherwise it sets each row's Ă and Ć from its Ĉ and ă, and
    * each column's Ą and ą from its Ă and ć, walking rows then columns with one cursor as Ă does.
    */
   private void restoreLanes(y.G.B.A_2 grid) {
      int flag = D_2.ā;
      if (grid != null) {
         I cursor = grid.ą().Ÿ();

         while(true) {
            if (cursor.ă()) {
               y.G.B.C_2 row = (y.G.B.C_2)cursor.Ą();
               row.Ă(row.Ĉ());
               row.Ć(row.ă());
               cursor.Ă();
               if (flag != 0) {
                  break;
               }

               if (flag == 0) {
                  continue;
               }
            }

            cursor = grid.ā().Ÿ();
            break;
         }

         while(cursor.ă()) {
            y.G.B.B_2 column = (y.G.B.B_2)cursor.Ą();
            column.Ą(column.Ă());
            column.ą(column.ć());
            cursor.Ă();
            if (flag != 0) {
               break;
            }
         }
      }

   }

   static {
      // Constructing B.A.B.A.B_2 happens first, before the two scope keys are assigned.
      new B.A.B.A.B_2();
      SPHERE_OF_ACTION_NODES_DPKEY = "com.yworks.yfiles.bpmn.layout.BpmnLayouter.SPHERE_OF_ACTION_NODES_DPKEY";
      SPHERE_OF_ACTION_EDGES_DPKEY = "com.yworks.yfiles.bpmn.layout.BpmnLayouter.SPHERE_OF_ACTION_EDGES_DPKEY";
   }

   /**
    * An EdgeRouter that routes one edge per pass, in EdgeComparator order, and gives each pass
    * port candidates that depend on the sides earlier passes used at the same node. Its
    * constructor matches createLayouter, except that rerouting is enabled and the layout type is
    * fixed to semi-orthogonal.
    */
   class InnerLayouter extends EdgeRouter {
      InnerLayouter() {
         this.getDefaultDescriptor().Ă(10.0D);
         this.setMinimumSegmentLength(10.0D);
         this.setReroutingEnabled(true);
         this.setConsiderLabelCrossing(true);
         this.setEdgeLayoutType(EdgeRouter.EDGE_LAYOUT_SEMI_ORTHOGONAL);
         this.setRegisteredEdgeInfoKey(BpmnLayouter.SPHERE_OF_ACTION_NODES_DPKEY);
         this.setSelectedEdgesKey(BpmnLayouter.SPHERE_OF_ACTION_EDGES_DPKEY);
      }

      // counts on which side the given routed edges leave the node
      private int[] countEdgeDirections(y.A.W node, RA graph, M routedEdges) {
         int flag = D_2.ā;
         // A zero in slot 0, 1, 2 or 3 frees side code 1, 4, 2 or 8 for getPortConstraints. Only
         // edges in routedEdges are counted, so edges still waiting their turn leave their sides
         // free.
         int[] counts = new int[4];
         Y edges = node.edges();

         while(edges.ă()) {
            J edge = edges.ċ();
            count: {
               if (routedEdges.Ă(edge)) {
                  N[] points = graph.ē(edge).Ć();
                  N end;
                  N next;
                  if (edge.source() == node) {
                     end = points[0];
                     next = points[1];
                     if (flag != 0) {
                        end = points[points.length - 1];
                        next = points[points.length - 2];
                     }
                  } else {
                     end = points[points.length - 1];
                     next = points[points.length - 2];
                  }

                  // When the end and next points share ā, the Ą order picks slot 2 or 0; otherwise
                  // the ā order picks slot 1 or 3. Example: end (ā 0, Ą 0) and next (ā 0, Ą 20)
                  // add to slot 2.
                  if (end.ā == next.ā) {
                     if (end.Ą < next.Ą) {
                        ++counts[2];
                        if (flag == 0) {
                           break count;
                        }
                     }

                     ++counts[0];
                     if (flag == 0) {
                        break count;
                     }
                  }

                  if (end.ā < next.ā) {
                     ++counts[1];
                     if (flag != 0) {
                        ++counts[3];
                     }
                  } else {
                     ++counts[3];
                  }
               }
            }

            edges.Ă();
            if (flag != 0) {
               break;
            }
         }

         return counts;
      }

      /**
       * Builds the port candidates for one end of edge in three branches, each returning its own
       * list. Typed edges get fixed side lists from their position against the opposite node.
       * Plain edges at split nodes prefer sides that routed edges leave free, added as N_2.ā(0.0,
       * 0.0, side). Other plain edges get candidates from position alone, all in the N_2.Ă(side)
       * form.
       */
      private Collection getPortConstraints(J edge, RA graph, M routedEdges, boolean horizontal, boolean atSource) {
         int flag = D_2.ā;
         a result = new a();
         y.A.W node = atSource ? edge.source() : edge.target();
         y.A.W opposite = atSource ? edge.target() : edge.source();
         // Typed edge whose ends overlap when overlaps is called with the axis flag inverted: it
         // offers 8 then 4 when horizontal, and 1 then 2 otherwise.
         if (!this.isPlainEdge(edge, graph)) {
            if (this.overlaps(node, opposite, graph, !horizontal)) {
               if (horizontal) {
                  result.add(N_2.Ă(8));
                  result.add(N_2.Ă(4));
                  if (flag == 0) {
                     return result;
                  }
               }

               result.add(N_2.Ă(1));
               result.add(N_2.Ă(2));
               if (flag == 0) {
                  return result;
               }
            }

            // If node lies before opposite on the inverted axis, the first candidate is 2
            // (horizontal) or 4 (vertical). Join nodes stop there; other nodes get two more sides.
            if (this.isBefore(node, opposite, graph, !horizontal)) {
               if (horizontal) {
                  result.add(N_2.Ă(2));
                  if (this.isJoinNode(node, graph)) {
                     return result;
                  }

                  result.add(N_2.Ă(4));
                  result.add(N_2.Ă(8));
                  if (flag == 0) {
                     return result;
                  }
               }

               result.add(N_2.Ă(4));
               if (this.isJoinNode(node, graph)) {
                  return result;
               }

               result.add(N_2.Ă(2));
               result.add(N_2.Ă(1));
               if (flag == 0) {
                  return result;
               }
            }

            // The remaining typed case mirrors the one above, with 1 (horizontal) or 8 (vertical)
            // first.
            if (horizontal) {
               result.add(N_2.Ă(1));
               if (this.isJoinNode(node, graph)) {
                  return result;
               }

               result.add(N_2.Ă(4));
               result.add(N_2.Ă(8));
               if (flag == 0) {
                  return result;
               }
            }

            result.add(N_2.Ă(8));
            if (this.isJoinNode(node, graph)) {
               return result;
            }

            result.add(N_2.Ă(2));
            result.add(N_2.Ă(1));
            if (flag == 0) {
               return result;
            }
         }

         // Split node with a plain edge: counts tells which sides routed edges already occupy at
         // node.
         if (this.isSplitNode(node, graph)) {
            int[] counts = this.countEdgeDirections(node, graph, routedEdges);
            sides: {
               if (horizontal) {
                  // Horizontal, with node in a later row than opposite: the first free side among
                  // 1, then 4 at the source or 8 at the target, is offered alone. If none is free,
                  // 1 is offered in the N_2.Ă form.
                  if (this.isRowAfter(node, opposite, graph)) {
                     if (counts[0] == 0) {
                        result.add(N_2.ā(0.0D, 0.0D, 1));
                        if (flag == 0) {
                           break sides;
                        }
                     }

                     if (atSource && counts[1] == 0) {
                        result.add(N_2.ā(0.0D, 0.0D, 4));
                        if (flag == 0) {
                           break sides;
                        }
                     }

                     if (!atSource && counts[3] == 0) {
                        result.add(N_2.ā(0.0D, 0.0D, 8));
                        if (flag == 0) {
                           break sides;
                        }
                     }

                     result.add(N_2.Ă(1));
                     if (flag == 0) {
                        break sides;
                     }
                  }

                  // Earlier row: same scheme, with side 2 in place of 1.
                  if (this.isRowBefore(node, opposite, graph)) {
                     if (counts[2] == 0) {
                        result.add(N_2.ā(0.0D, 0.0D, 2));
                        if (flag == 0) {
                           break sides;
                        }
                     }

                     if (atSource && counts[1] == 0) {
                        result.add(N_2.ā(0.0D, 0.0D, 4));
                        if (flag == 0) {
                           break sides;
                        }
                     }

                     if (!atSource && counts[3] == 0) {
                        result.add(N_2.ā(0.0D, 0.0D, 8));
                        if (flag == 0) {
                           break sides;
                        }
                     }

                     result.add(N_2.Ă(2));
                     if (flag == 0) {
                        break sides;
                     }
                  }

                  // Same row, or no cell data: every free side among 2, then 4 or 8 depending on
                  // the end, then 1, is added. Example: counts [1, 0, 0, 2] at the source give 2
                  // and 4. If all are taken, 4 at the source or 8 at the target is offered.
                  if (counts[2] == 0) {
                     result.add(N_2.ā(0.0D, 0.0D, 2));
                  }

                  if (atSource && counts[1] == 0) {
                     result.add(N_2.ā(0.0D, 0.0D, 4));
                  }

                  if (!atSource && counts[3] == 0) {
                     result.add(N_2.ā(0.0D, 0.0D, 8));
                  }

                  if (counts[0] == 0) {
                     result.add(N_2.ā(0.0D, 0.0D, 1));
                  }

                  if (!result.isEmpty()) {
                     break sides;
                  }

                  if (atSource) {
                     result.add(N_2.Ă(4));
                     if (flag == 0) {
                        break sides;
                     }
                  }

                  result.add(N_2.Ă(8));
                  if (flag == 0) {
                     break sides;
                  }
               }

               // Vertical layouts use lane order the same way: a lane before opposite prefers 4
               // and one after prefers 8. They fall back to 2 at the source or 1 at the target
               // when free, else the preferred side in N_2.Ă form.
               if (this.isLaneBefore(node, opposite, graph)) {
                  if (counts[1] == 0) {
                     result.add(N_2.ā(0.0D, 0.0D, 4));
                     if (flag == 0) {
                        break sides;
                     }
                  }

                  if (atSource && counts[2] == 0) {
                     result.add(N_2.ā(0.0D, 0.0D, 2));
                     if (flag == 0) {
                        break sides;
                     }
                  }

                  if (!atSource && counts[0] == 0) {
                     result.add(N_2.ā(0.0D, 0.0D, 1));
                     if (flag == 0) {
                        break sides;
                     }
                  }

                  result.add(N_2.Ă(4));
                  if (flag == 0) {
                     break sides;
                  }
               }

               if (this.isLaneAfter(node, opposite, graph)) {
                  if (counts[3] == 0) {
                     result.add(N_2.ā(0.0D, 0.0D, 8));
                     if (flag == 0) {
                        break sides;
                     }
                  }

                  if (atSource && counts[2] == 0) {
                     result.add(N_2.ā(0.0D, 0.0D, 2));
                     if (flag == 0) {
                        break sides;
                     }
                  }

                  if (!atSource && counts[0] == 0) {
                     result.add(N_2.ā(0.0D, 0.0D, 1));
                     if (flag == 0) {
                        break sides;
                     }
                  }

                  result.add(N_2.Ă(8));
                  if (flag == 0) {
                     break sides;
                  }
               }

               // Same lane: free sides are collected in the order 2 or 1 (by end), 4, 8. An empty
               // result falls back to 2 at the source and 1 at the target.
               if (atSource && counts[2] == 0) {
                  result.add(N_2.ā(0.0D, 0.0D, 2));
               }

               if (!atSource && counts[0] == 0) {
                  result.add(N_2.ā(0.0D, 0.0D, 1));
               }

               if (counts[1] == 0) {
                  result.add(N_2.ā(0.0D, 0.0D, 4));
               }

               if (counts[3] == 0) {
                  result.add(N_2.ā(0.0D, 0.0D, 8));
               }

               if (result.isEmpty()) {
                  if (atSource) {
                     result.add(N_2.Ă(2));
                     if (flag != 0) {
                        result.add(N_2.Ă(1));
                     }
                  } else {
                     result.add(N_2.Ă(1));
                  }
               }
            }

            if (flag == 0) {
               return result;
            }
         }

         // Plain edge at a non-split node whose ends overlap on the layout axis: two candidates
         // are chosen by position on the inverted axis, then 8 (horizontal) or 1 (vertical) is
         // appended. A horizontal edge whose node lies before gives 8, 2, 8.
         if (this.overlaps(node, opposite, graph, horizontal)) {
            overlap: {
               if (this.isBefore(node, opposite, graph, !horizontal)) {
                  if (horizontal) {
                     result.add(N_2.Ă(8));
                     result.add(N_2.Ă(2));
                     if (flag == 0) {
                        break overlap;
                     }
                  }

                  result.add(N_2.Ă(1));
                  result.add(N_2.Ă(8));
                  if (flag == 0) {
                     break overlap;
                  }
               }

               if (horizontal) {
                  result.add(N_2.Ă(8));
                  result.add(N_2.Ă(1));
                  if (flag != 0) {
                     result.add(N_2.Ă(4));
                     result.add(N_2.Ă(1));
                  }
               } else {
                  result.add(N_2.Ă(4));
                  result.add(N_2.Ă(1));
               }
            }

            result.add(N_2.Ă(horizontal ? 8 : 1));
            if (flag == 0) {
               return result;
            }
         }

         // Without overlap, a node before opposite offers only 4 (horizontal) or 2 (vertical);
         // otherwise only 8 or 1.
         if (this.isBefore(node, opposite, graph, horizontal)) {
            result.add(N_2.Ă(horizontal ? 4 : 2));
            if (flag == 0) {
               return result;
            }
         }

         result.add(N_2.Ă(horizontal ? 8 : 1));
         return result;
      }

      /**
       * Treats Ŝ()..Ŝ()+ř(), or ŝ()..ŝ()+Ś(), as spans and reports overlap with 10.0 of slack.
       * Example: spans 0..30 and 35..60 overlap, since 0 + 30 + 10 = 40 > 35 and 35 + 25 + 10 = 70
       * > 0, although they are 5 apart.
       */
      private boolean overlaps(y.A.W node, y.A.W other, RA graph, boolean horizontal) {
         y.J.L bounds = graph.Č(node);
         y.J.L otherBounds = graph.Č(other);
         return horizontal ? bounds.Ŝ() + bounds.ř() + 10.0D > otherBounds.Ŝ() && otherBounds.Ŝ() + otherBounds.ř() + 10.0D > bounds.Ŝ() : bounds.ŝ() + bounds.Ś() + 10.0D > otherBounds.ŝ() && otherBounds.ŝ() + otherBounds.Ś() + 10.0D > bounds.ŝ();
      }

      /**
       * Strict comparison of graph.Ē (flag true) or graph.Ď (flag false); equal values count as
       * not before, so callers take their else case.
       */
      private boolean isBefore(y.A.W node, y.A.W other, RA graph, boolean horizontal) {
         return horizontal ? graph.Ē(node) < graph.Ē(other) : graph.Ď(node) < graph.Ď(other);
      }

      /**
       * An edge is inter-lane only when the cell map exists, both ends have a cell and the two
       * cells differ by equals; missing data makes it intra-lane.
       */
      private boolean isInterLane(J edge, RA graph) {
         M cells = graph.Ă(y.G.B.A_2.Ą);
         if (cells != null) {
            return cells.Ą(edge.source()) != null && cells.Ą(edge.target()) != null && !cells.Ą(edge.source()).equals(cells.Ą(edge.target()));
         } else {
            return false;
         }
      }

      /**
       * Compares the ā().ā() index of both nodes' cells. A missing map or cell makes both
       * isLaneAfter and isLaneBefore false, so callers fall through to their same-lane case.
       */
      private boolean isLaneAfter(y.A.W node, y.A.W other, RA graph) {
         M cells = graph.Ă(y.G.B.A_2.Ą);
         if (cells == null || cells.Ą(node) == null || cells.Ą(other) == null) {
            return false;
         }
         y.G.B.D_2 cell = (y.G.B.D_2)cells.Ą(node);
         y.G.B.D_2 otherCell = (y.G.B.D_2)cells.Ą(other);
         return cell.ā().ā() > otherCell.ā().ā();
      }

      private boolean isLaneBefore(y.A.W node, y.A.W other, RA graph) {
         M cells = graph.Ă(y.G.B.A_2.Ą);
         if (cells == null || cells.Ą(node) == null || cells.Ą(other) == null) {
            return false;
         }
         y.G.B.D_2 cell = (y.G.B.D_2)cells.Ą(node);
         y.G.B.D_2 otherCell = (y.G.B.D_2)cells.Ą(other);
         return cell.ā().ā() < otherCell.ā().ā();
      }

      /**
       * Row counterpart using Ą().ă() of each cell, giving the same false result when cell data is
       * missing.
       */
      private boolean isRowAfter(y.A.W node, y.A.W other, RA graph) {
         M cells = graph.Ă(y.G.B.A_2.Ą);
         if (cells == null || cells.Ą(node) == null || cells.Ą(other) == null) {
            return false;
         }
         y.G.B.D_2 cell = (y.G.B.D_2)cells.Ą(node);
         y.G.B.D_2 otherCell = (y.G.B.D_2)cells.Ą(other);
         return cell.Ą().ă() > otherCell.Ą().ă();
      }

      private boolean isRowBefore(y.A.W node, y.A.W other, RA graph) {
         M cells = graph.Ă(y.G.B.A_2.Ą);
         if (cells == null || cells.Ą(node) == null || cells.Ą(other) == null) {
            return false;
         }
         y.G.B.D_2 cell = (y.G.B.D_2)cells.Ą(node);
         y.G.B.D_2 otherCell = (y.G.B.D_2)cells.Ą(other);
         return cell.Ą().ă() < otherCell.Ą().ă();
      }

      /**
       * Collects edges not in marked and sorts them with EdgeComparator, which fixes the routing
       * order in Ă.
       */
      private y.A.A_2 getUnmarkedEdgesSorted(RA graph, M marked) {
         int flag = D_2.ā;
         y.A.A_2 result = new y.A.A_2();
         Y edges = graph.ą();

         while(edges.ă()) {
            J edge = edges.ċ();
            if (flag != 0) {
               return result;
            }

            if (!marked.Ă(edge)) {
               result.add(edge);
            }

            edges.Ă();
            if (flag != 0) {
               break;
            }
         }

         result.ă(new BpmnLayouter.InnerLayouter.EdgeComparator(graph));
         return result;
      }

      /**
       * No type map, type 0 and type 4 all count as plain; every other type gets fixed side lists
       * in getPortConstraints and descriptor byte 0 in processEdge.
       */
      private boolean isPlainEdge(J edge, RA graph) {
         M types = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_EDGE_TYPE_DPKEY");
         return types == null || types.ā(edge) == 4 || types.ā(edge) == 0;
      }

      /**
       * Same join test as the toSourceLane map in BpmnLayouter.Ă; false without a type map.
       */
      private boolean isJoinNode(y.A.W node, RA graph) {
         M types = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_NODE_TYPE_DPKEY");
         return types != null && D_2.ā(types.ā(node));
      }

      /**
       * Type 2 or D_2.ă, the same test the node label filter uses; false without a type map.
       */
      private boolean isSplitNode(y.A.W node, RA graph) {
         M types = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_NODE_TYPE_DPKEY");
         return types != null && (types.ā(node) == 2 || D_2.ă(types.ā(node)));
      }

      // restricts routing to the given edge and assigns its port candidates
      private void processEdge(J edge, RA graph, L sourcePorts, L targetPorts, L routedEdges) {
         int flag = D_2.ā;
         // Replaces the edge scope provider with a predicate that matches only this edge by
         // equals, so the next super.Ă routes just this edge; Ă reinstalls the caller's provider
         // after the last edge.
         graph.ā(BpmnLayouter.SPHERE_OF_ACTION_EDGES_DPKEY, new y.D.D_2() {
            @Override
            public boolean Ă(Object candidate) {
               return candidate.equals(edge);
            }
         });
         boolean horizontal = BpmnLayouter.this.orientation == 1;
         style: {
            // Plain edges get descriptor byte 2 when horizontal and 1 otherwise, matching the
            // rerouting pass in BpmnLayouter.Ă; other types get 0.
            if (this.isPlainEdge(edge, graph)) {
               if (horizontal) {
                  this.getEdgeDescriptor(edge).ā((byte)2);
                  if (flag == 0) {
                     break style;
                  }
               }

               this.getEdgeDescriptor(edge).ā((byte)1);
               if (flag != 0) {
                  this.getEdgeDescriptor(edge).ā((byte)0);
               }
            } else {
               this.getEdgeDescriptor(edge).ā((byte)0);
            }
         }

         // No candidates are written for an end where j.Ć (source) or j.Ċ (target) holds, so that
         // end has no entry in the map.
         if (!j.Ć(graph, edge)) {
            sourcePorts.ā(edge, this.getPortConstraints(edge, graph, routedEdges, horizontal, true));
         }

         if (!j.Ċ(graph, edge)) {
            targetPorts.ā(edge, this.getPortConstraints(edge, graph, routedEdges, horizontal, false));
         }

      }

      /**
       * Works only in sphere 0 or when an edge scope provider exists; otherwise it leaves the
       * graph alone. The caller's scope provider and both port providers are saved, and fresh port
       * maps are installed before any routing.
       */
      @Override
      public void Ă(RA graph) {
         int flag = D_2.ā;
         if (BpmnLayouter.this.sphereOfAction == 0 || graph.Ă(BpmnLayouter.SPHERE_OF_ACTION_EDGES_DPKEY) != null) {
            M previousScope = graph.Ă(BpmnLayouter.SPHERE_OF_ACTION_EDGES_DPKEY);
            M previousSourcePorts = graph.Ă(N_2.Ą);
            M previousTargetPorts = graph.Ă(N_2.č);
            L sourcePorts = g.Ă();
            graph.ā(N_2.Ą, sourcePorts);
            L targetPorts = g.Ă();
            graph.ā(N_2.č, targetPorts);
            L routedEdges = g.Ă();
            Y edges;
            // In sphere 2, edges the caller's scope rejects are marked as routed up front. They
            // are never rerouted, yet countEdgeDirections still counts their sides as occupied.
            if (BpmnLayouter.this.sphereOfAction != 0) {
               edges = graph.ą();

               while(edges.ă()) {
                  J edge = edges.ċ();
                  if (flag != 0) {
                     return;
                  }

                  if (previousScope != null && !previousScope.Ă(edge)) {
                     routedEdges.ā(edge, true);
                  }

                  edges.Ă();
                  if (flag != 0) {
                     break;
                  }
               }
            }

            edges = this.getUnmarkedEdgesSorted(graph, routedEdges).Ƈ();

            // route the edges one by one
            while(edges.ă()) {
               J edge = edges.ċ();
               // Order matters: processEdge reads routedEdges before super.Ă routes this edge, and
               // the edge is marked only afterwards. Each edge thus sees the sides of every edge
               // routed before it, but not its own.
               this.processEdge(edge, graph, sourcePorts, targetPorts, routedEdges);
               super.Ă(graph);
               routedEdges.ā(edge, true);
               edges.Ă();
               if (flag != 0) {
                  break;
               }
            }

            // Reinstall the caller's port providers and scope provider, or remove each key when
            // there was none before.
            if (previousSourcePorts != null) {
               graph.ā(N_2.Ą, previousSourcePorts);
               if (flag != 0) {
                  graph.ą(N_2.Ą);
               }
            } else {
               graph.ą(N_2.Ą);
            }

            if (previousTargetPorts != null) {
               graph.ā(N_2.č, previousTargetPorts);
               if (flag != 0) {
                  graph.ą(N_2.č);
               }
            } else {
               graph.ą(N_2.č);
            }

            if (previousScope != null) {
               graph.ā(BpmnLayouter.SPHERE_OF_ACTION_EDGES_DPKEY, previousScope);
               if (flag != 0) {
                  graph.ą(BpmnLayouter.SPHERE_OF_ACTION_EDGES_DPKEY);
               }
            } else {
               graph.ą(BpmnLayouter.SPHERE_OF_ACTION_EDGES_DPKEY);
            }
         }

      }

      /**
       * Orders edges for routing: inter-lane edges first, then plain edges, then edges without
       * labels; a tie on every test returns 0. Example: an inter-lane, labelled, typed edge sorts
       * before a same-lane, unlabelled, plain edge, because the first test already decides.
       */
      class EdgeComparator implements Comparator {
         private RA graph;

         EdgeComparator(RA graph) {
            this.graph = graph;
         }

         public int compare(Object first, Object second) {
            J edge = (J)first;
            J otherEdge = (J)second;
            boolean interLane = InnerLayouter.this.isInterLane(edge, this.graph);
            boolean otherInterLane = InnerLayouter.this.isInterLane(otherEdge, this.graph);
            if (interLane && !otherInterLane) {
               return -1;
            } else if (!interLane && otherInterLane) {
               return 1;
            } else {
               boolean plain = InnerLayouter.this.isPlainEdge(edge, this.graph);
               boolean otherPlain = InnerLayouter.this.isPlainEdge(otherEdge, this.graph);
               if (plain && !otherPlain) {
                  return -1;
               } else if (!plain && otherPlain) {
                  return 1;
               } else {
                  boolean noLabels = this.graph.ď(edge).isEmpty();
                  boolean otherNoLabels = this.graph.ď(otherEdge).isEmpty();
                  if (noLabels && !otherNoLabels) {
                     return -1;
                  } else if (!noLabels && otherNoLabels) {
                     return 1;
                  } else {
                     return 0;
                  }
               }
            }
         }
      }
   }
}
