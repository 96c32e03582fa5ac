package y.G.G.F.A;

import y.A.V;
import y.A.W;
import y.A.Y;
import y.D.i;

public class I extends y.G.H.L implements K {

  private boolean useOrder = true;
  private G edgeType = null;
  private y.A.A_2 upwardEdges;
  private y.A.A_2 feedbackEdges;
  private y.A.M selectorMap;
  private boolean balance = false;
  private boolean feedback = false;

  protected y.A.M noSelector = null;

  public I() {
    upwardEdges = new y.A.A_2();
    Ą(true);
    Ć(true);

    noSelector = new y.D.D_2() {
      public boolean Ă(final Object o) {
        return false;
      }
    };


    Ĥ = new i() {
      public int ā(final Object e) {
        // Edges accepted by noSelector are weighted 1000 and all others 1 for the layering.
        return (noSelector.Ă(e)) ? 1000 : 1;
      }
    };

    Ħ = new H();
    ((H)Ħ).ă(noSelector);
  }

  public void Ą(final boolean b) {
    balance = b;
  }

  public boolean đ() {
    return balance;
  }

  public void Ć(final boolean b) {
    feedback = b;
  }

  public boolean Đ() {
    return feedback;
  }

  public y.A.A_2 Ć() {
    if (ī) {
      return upwardEdges;
    }
    else {
      throw new RuntimeException("Invalid Execution Order: call 'assignUpward' first!");
    }
  }

  public W ą() {
    if (ī) {
      return ġ;
    }
    else {
      throw new RuntimeException("Invalid Execution Order: call 'assignUpward' first!");
    }
  }

  public W ă() {
    if (ī) {
      return ħ;
    }
    else {
      throw new RuntimeException("Invalid Execution Order: call 'assignUpward' first!");
    }
  }

  /**
   * Returns the edges whose state has been set by the feedback collection,
   * or null if no such collection took place.
   */
  public Y Ą() {
    if (feedbackEdges != null) {
      return feedbackEdges.Ƈ();
    }
    return null;
  }


  public void Ą(final G edgeType) {
    this.edgeType = edgeType;
  }

  public void Ą(final y.A.L sel) {
    noSelector = sel;
  }

  public void ā(final y.G.H.H graph) {
    Ĩ = graph;
    
    Ī = graph.đ();

    // nothing to do for graphs without nodes or edges
    if (Ī.Ć() == 0 || Ī.Ċ() == 0) {
      ĩ = new y.A.A_2();
      ī = true;
      return;
    }

    // edge states as values for the upward assignment
    selectorMap = new y.D.D_2() {
      public int ā(final Object e) {
        return edgeType.Ĕ((y.A.J)e);
      }
    };
    Ħ.ā(Ī);
    ((H)Ħ).Ă(selectorMap);

    // upward assigment
    Ħ.ā(Č());
    ((H)Ħ).ă(noSelector);

    int[] cf = new int[Ī.Ĝ()];
    y.G.H.I hio = new y.G.H.I(Ī, Ĥ);
    // put all nodes on layers + introduce ascending order
    V idOrder = ā(cf, hio);
    hio.ā(idOrder, cf);
    ĩ = hio.Ą();

    y.A.K fe = Ī.ē();
    y.A.K le = Ī.ē();

    ā(fe, le, idOrder);
    // Feedback edges are collected before span edges are added, so the span edges never land in
    // the feedback collection.
    if (feedback) {
      collectFeedback(cf);
    }

    // balance i.e. connect consecutive nodes of the order
    if (balance) {
      addSpanEdges(fe, le, idOrder, cf);
    }

    y.A.A_2 exch = new y.A.A_2(hio.ă().iterator());
    y.A.A_2 rev = new y.A.A_2(hio.Ă().iterator());


    // copy the edge states and sort the edges around each node
    ā(exch, rev, fe, le, cf);
    // release the node maps
    Ī.ā(fe);
    Ī.ā(le);

    Ĩ.Ď();

    // Ğ is the first edge collected at the start node while edges were sorted around each node.
    Ĩ.ā(Ĩ.Ă(Ğ));

    if (balance) {
      Ą(cf);
    }

    ī = true;
    ċ();
  }


  protected void ĉ() {
    for (Y fe = new y.A.A_2(Ī.ą()).Ƈ(); fe.ă(); fe.Ă()) {
      final y.A.J e = fe.ċ();
      final y.A.J co = Ĩ.Ą(e);
      // states 1 and 2 are exchanged for the input edge
      switch (edgeType.Ĕ(e)) {
        case 0:
          edgeType.Ĕ(co, 0);
          break;
        case 1:
          edgeType.Ĕ(co, 2);
          break;
        case 2:
          edgeType.Ĕ(co, 1);
          break;
      }
    }
  }


  protected void ā(final y.A.A_2 exch,
                   final y.A.A_2 rev,
                   final y.A.K fe,
                   final y.A.K le,
                   final int[] rank) {

    // node to in/out edges map structure
    final y.A.K ein = Ī.ē();
    final y.A.K eout = Ī.ē();

    ā(exch, ein);
    ā(rev, eout);

    // copy edge states to input graph
    ĉ();

    Ĭ.ā(rank);
    ĥ.ā(rank);

    // node disposition

    for (y.A.F fn = Ī.Ď(); fn.ă(); fn.Ă()) {
      final W n = fn.ĉ();

      final y.A.A_2 optColl = new y.A.A_2();

      // old in and out edge of n is required for new states
      y.A.J oin = null;
      y.A.J oout = null;
      // set once an edge of the out list has given the in edge
      boolean outIn = false;

      final y.A.A_2 ivx = (y.A.A_2)ein.Ą(n);
      if (ivx != null) {
        Ĭ.ā(n);
        ivx.ă(Ĭ);
      }

      final y.A.A_2 ovx = (y.A.A_2)eout.Ą(n);
      if (ovx != null) {
        ĥ.ā(n);
        ovx.ă(ĥ);
      }

      // cycle breaking edge
      final y.A.J br = (y.A.J)fe.Ą(n);

      if (br != null) {
        if (br.source() == n) {
          optColl.add(br);
        }
        else {
          optColl.add(Ĩ.Ĉ(br));
        }

        // An edge in state 2 is stored as its copy in the input graph, so the copy is what n sees.
        if (selectorMap.ā(br) == 1) {
          oin = br;
        }
        else if (selectorMap.ā(br) == 2) {
          oin = Ĩ.Ĉ(br);
        }
      }


      if (ivx != null) {
        // assignment of the in edges of n
        for (Y fei = ivx.Ƈ(); fei.ă(); fei.Ă()) {
          final y.A.J e = fei.ċ();

          if (e.source() == n) {
            optColl.add(e);
          }
          else {
            optColl.add(Ĩ.Ĉ(e));
          }

          // first edge collected at the start node
          if (n == ğ && Ğ == null) {
            Ğ = (y.A.J)optColl.ſ();
          }


          if (selectorMap.ā(e) == 1) {
            if (n == e.target() && oin == null) {
              oin = e;
            }
            if (n == e.source() && oout == null) {
              oout = e;
            }
          }
          else if (selectorMap.ā(e) == 2) {
            if (n == e.source() && oin == null) {
              oin = Ĩ.Ĉ(e);
            }
            if (n == e.target() && oout == null) {
              oout = Ĩ.Ĉ(e);
            }
          }
        }
      }

      //end_in-edges

      final y.A.J ed = (y.A.J)le.Ą(n);
      if (ed != null) {
        if (ed.source() == n) {
          optColl.add(ed);
          if (selectorMap.ā(ed) == 1 && oout == null) {
            oout = ed;
          }
        }
        else {
          optColl.add(Ĩ.Ĉ(ed));
          if (selectorMap.ā(ed) == 2 && oout == null) {
            oout = Ĩ.Ĉ(ed);
          }
        }

        if (n == ğ && Ğ == null) {
          Ğ = (y.A.J)optColl.ſ();
        }
      }

      if (ovx != null) {
        for (Y fo = ovx.Ƈ(); fo.ă(); fo.Ă()) {
          final y.A.J e = fo.ċ();

          if (e.source() == n) {
            optColl.add(e);
          }
          else {
            optColl.add(Ĩ.Ĉ(e));
          }

          if (n == ğ && Ğ == null) {
            Ğ = (y.A.J)optColl.ſ();
          }

          if (selectorMap.ā(e) == 1) {
            if (oout == null && n == e.source()) {
              oout = e;
            }
            // Only the first out list edge that ends at n may set oin, and it overrides an in edge
            // found earlier; outIn records that this already happened.
            if (n == e.target() && !outIn) {
              oin = e;
              outIn = true;
            }
          }
          else if (selectorMap.ā(e) == 2) {
            if (oout == null && n == e.target()) {
              oout = Ĩ.Ĉ(e);
            }
            if (n == e.source() && !outIn) {
              oin = Ĩ.Ĉ(e);
              outIn = true;
            }
          }
        }
      }	 // end_for_all_out_edges(n)

      // The stored in edge is the copy of oin in the input graph, and null when no in edge was
      // found.
      edgeType.Ė(n, oin == null ? null : Ĩ.Ĉ(oin));
      edgeType.Ĕ(n, oout);
      Ģ.ā(optColl);
      n.sortOutEdges(Ģ);
    } // end_fn

    Ī.ā(ein);
    Ī.ā(eout);

  }


  private void addSpanEdges(final y.A.K fst,
                            final y.A.K lst,
                            final V order,
                            final int[] rank) {
    // adds an edge (p,q) for consecutive nodes p, q of the order if q has no
    // such edge yet and p has no higher ranked neighbor or q has no lower
    // ranked neighbor

    final boolean[] top = new boolean[Ī.Ć()];
    final boolean[] bot = new boolean[Ī.Ć()];

    // put the default values
    for (int i = 0; i < Ī.Ć(); i++) {
      top[i] = true;
      bot[i] = true;
    }

    // top: no lower ranked neighbor, bot: no higher ranked neighbor
    if (useOrder) {
      for (Y esit = Ī.ą(); esit.ă(); esit.Ă()) {
        final y.A.J e = esit.ċ();
        // An edge always goes between two different ranks here, so its lower end loses top status
        // and its higher end loses bot status.
        if (rank[e.source().index()] < rank[e.target().index()]) {
          top[e.target().index()] = false;
          bot[e.source().index()] = false;
        }
        else {
          top[e.source().index()] = false;
          bot[e.target().index()] = false;
        }
      }
    }


    final y.A.F ni = order.Ɗ();
    // Iteration starts at the second node so that every pass joins a consecutive pair (_p, _q).
    W _q = ni.ĉ();
    ni.Ă();
    for (; ni.ă(); ni.Ă()) {
      final W _p = _q;
      _q = ni.ĉ();
      // q gets a span edge only when it has no first edge yet; the new edge is then recorded as
      // the first edge of q and the last edge of p.
      if (fst.Ą(_q) == null) {
        if (bot[_p.index()] || top[_q.index()]) {
          final y.A.J e = Ī.ā(_p, _q);
          Ĩ.Đ(e);
          fst.ā(_q, e);
          lst.ā(_p, e);
          edgeType.Ĕ(e, 1);
          upwardEdges.add(e);
        }
      }
    }
  }

  public void Ą(final int[] rank) {
    final int c = Ī.Ć();

    final y.A.F nfe = Ī.Ď();
    // A graph with a single node has nothing to check.
    if (nfe.Ć() == 1) {
      return;
    }

    for (; nfe.ă(); nfe.Ă()) {
      final W f = nfe.ĉ();

      // Only a node of rank 1 may lack in edges, and only a node of rank c, the node count, may
      // lack out edges.
      if (rank[f.index()] != 1 && f.inDegree() == 0) {
        throw new RuntimeException("Node " + f + " is an invalid source!");
      }
      else if (rank[f.index()] != c && f.outDegree() == 0) {
        throw new RuntimeException("Node " + f + " is an invalid sink!");
      }
    }
  }


  private void collectFeedback(final int[] rank) {

    feedbackEdges = new y.A.A_2();
    for (final Y e = Ī.ą(); e.ă(); e.Ă()) {
      final y.A.J fe = e.ċ();
      // Edges in state 0 are given a direction by rank: state 1 when the source has the lower
      // rank, else state 2.
      if (edgeType.Ĕ(fe) == 0) {
        feedbackEdges.add(fe);
        if (rank[fe.source().index()] < rank[fe.target().index()]) {
          edgeType.Ĕ(fe, 1);
        }
        else {
          edgeType.Ĕ(fe, 2);
        }
      }
    }
  }

  //template method
  public void ċ() {
  }
}
