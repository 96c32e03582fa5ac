package y.G.I;

import y.G.RA;

/**
 * Organic layouter: a force-directed (Fruchterman-Reingold) layout. Nodes repel each other,
 * edges pull their ends towards the preferred edge length and a gravity (the compactness) pulls
 * all nodes to their centre. When groups are laid out, the nodes of each group are laid out as a
 * block first, then the blocks with the other nodes. Unless taken from the drawing, the start
 * positions are random. Fixed nodes (all unselected ones when only the
 * selection is laid out) keep their place. Finally no two nodes are closer than the minimal node
 * distance. With a partition grid on the graph (y.G.B.A_2) every node stays in the column and row
 * of its cell, and the computed positions and sizes of the columns and rows are written to the
 * grid.
 */
public class J extends ForceLayouter {
  private double edgeLength = 60, distance = 10, compactness = .5, quality = .6;
  private boolean groups = true, sketch, selectionOnly;
  private int[] column, row;
  private double[][] columnBand, rowBand;

  /** Sets the preferred edge length. */
  public void setPreferredEdgeLength(double length) {
    edgeLength = length;
  }

  /** Sets the minimal distance between nodes. */
  public void Ī(double distance) {
    this.distance = distance;
  }

  /** Sets the compactness (0 to 1): the strength of the gravity towards the centre. */
  public void setCompactness(double compactness) {
    this.compactness = compactness;
  }

  /** Sets the quality/time ratio (0 to 1): more rounds for higher values. */
  public void setQuality(double quality) {
    this.quality = quality;
  }

  /** Sets whether the nodes of each group are kept together as a block (else groups are ignored). */
  public void setLayoutGroups(boolean on) {
    groups = on;
  }

  /** Sets whether the layout starts from the positions of the drawing. */
  public void setFromSketch(boolean on) {
    sketch = on;
  }

  /** Sets whether only the selected nodes (y.G.l.ă) are moved. */
  public void setSelectionOnly(boolean on) {
    selectionOnly = on;
  }

  /** Sets whether the layout is deterministic. */
  public void setDeterministic(boolean on) {
    deterministic = on;
  }

  protected void Ĕ(RA g) {
    read(g);
    final y.G.B.A_2 grid = y.G.B.A_2.ā(g);
    final y.A.M cells = grid == null ? null : g.Ă(y.G.B.A_2.Ą);
    final y.A.M selection = g.Ă(y.G.l.ă);
    // Groups count only without a grid and when not laying out the selection only.
    final y.A.M parents = groups && grid == null && !selectionOnly ? g.Ă(y.G.Q.C_2.Ă) : null;
    // Insertion order keeps the blocks in node order, so block layout stays deterministic.
    final java.util.Map members = new java.util.LinkedHashMap();
    column = new int[n];
    row = new int[n];
    columnBand = rowBand = null;
    for (int i = 0; i < n; i++) {
      // Without a selection provider no node is fixed, even when only the selection is laid out.
      fixed[i] = selectionOnly && selection != null && !selection.Ă(nodes[i]);
      final y.G.B.D_2 cell = cells == null ? null : (y.G.B.D_2) cells.Ą(nodes[i]);
      // -1 marks a node without a cell.
      column[i] = cell == null ? -1 : cell.ā().ā();
      row[i] = cell == null ? -1 : cell.Ą().ă();
      final Object parent = parents == null ? null : parents.Ą(nodes[i]);
      ((java.util.List) members.computeIfAbsent(parent == null ? (Object) nodes[i] : parent,
          key -> new java.util.ArrayList())).add(i);
    }
    if (grid != null) {
      // The bands must exist before solve, whose clamp keeps nodes in them.
      columnBand = bands(grid.ą().size(), column, w, true, grid);
      rowBand = bands(grid.ā().size(), row, h, false, grid);
    }
    // Fewer keys than nodes means some group holds at least two nodes.
    if (members.size() < n) {
      blocks(members);
    } else {
      solve();
    }
    if (grid != null) {
      arrange(grid.ą().size(), column, px, w, true, grid);
      arrange(grid.ā().size(), row, py, h, false, grid);
    }
    write();
  }

  /**
   * Lays out the nodes of each group as a block of their own, then the blocks and the other nodes
   * together (a block as one node of the block's size, linked by the edges of its nodes) and moves
   * the nodes of each block along with it.
   */
  private void blocks(java.util.Map members) {
    final int count = members.size();
    final double[] bx = new double[count], by = new double[count], bw = new double[count], bh = new double[count];
    final int[] item = new int[n];
    final int[][] local = new int[count][];
    final int[][] blockAdj = new int[count][];
    // Space around group members: distance 10 gives 25 on each side.
    final double margin = distance + 15;
    // These keep the whole-graph arrays, because set swaps in each block's arrays. They are
    // restored after the block layout.
    final int all = n;
    final double[] x = px, y = py, width = w, height = h;
    final int[][] edges = adj;
    final boolean[] fixedNodes = fixed;
    final boolean[] group = new boolean[count];
    int b = 0;
    for (Object o : members.entrySet()) {
      final java.util.Map.Entry e = (java.util.Map.Entry) o;
      local[b] = ((java.util.List<Integer>) e.getValue()).stream().mapToInt(Integer::intValue).toArray();
      // The block is a group unless its key is its own first node.
      group[b] = e.getKey() != nodes[local[b][0]];
      for (int i : local[b]) {
        item[i] = b;
      }
      b++;
    }
    for (b = 0; b < count; b++) {
      final int[] m = local[b];
      final java.util.Map index = new java.util.HashMap();
      for (int i = 0; i < m.length; i++) {
        index.put(m[i], i);
      }
      final double[] sx = new double[m.length], sy = new double[m.length], sw = new double[m.length], sh = new double[m.length];
      final int[][] sadj = new int[m.length][];
      for (int i = 0; i < m.length; i++) {
        sx[i] = x[m[i]];
        sy[i] = y[m[i]];
        sw[i] = width[m[i]];
        sh[i] = height[m[i]];
        // Only the edges inside the block, renumbered to local indices.
        sadj[i] = java.util.Arrays.stream(edges[m[i]]).filter(index::containsKey).map(u -> (Integer) index.get(u)).toArray();
      }
      // A single node needs no inner layout; solve would only move it to a random spot. No node is
      // fixed in here, because blocks run only when not in selection-only mode.
      if (m.length > 1) {
        set(sx, sy, sw, sh, sadj, new boolean[m.length]);
        solve();
      }
      double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
      for (int i = 0; i < m.length; i++) {
        // Solve wrote into sx and sy. These copy the positions back to the full arrays.
        x[m[i]] = sx[i];
        y[m[i]] = sy[i];
        minX = Math.min(minX, sx[i] - sw[i] / 2);
        minY = Math.min(minY, sy[i] - sh[i] / 2);
        maxX = Math.max(maxX, sx[i] + sw[i] / 2);
        maxY = Math.max(maxY, sy[i] + sh[i] / 2);
      }
      final double pad = group[b] ? margin : 0;
      bx[b] = (minX + maxX) / 2;
      by[b] = (minY + maxY) / 2;
      // Members spanning 100 with a margin of 25 give a width of 150.
      bw[b] = maxX - minX + 2 * pad;
      bh[b] = maxY - minY + 2 * pad;
      final java.util.Set linked = new java.util.LinkedHashSet();
      for (int i : m) {
        for (int u : edges[i]) {
          // Edges to other blocks become block edges; the set drops duplicates.
          if (item[u] != b) {
            linked.add(item[u]);
          }
        }
      }
      blockAdj[b] = linked.stream().mapToInt(o -> (Integer) o).toArray();
    }
    // These are the centres before solve moves bx and by, used to shift the members.
    final double[] ox = bx.clone(), oy = by.clone();
    set(bx, by, bw, bh, blockAdj, new boolean[count]);
    solve();
    set(x, y, width, height, edges, fixedNodes);
    n = all;
    for (int i = 0; i < n; i++) {
      // Every member moves by its block's shift, which keeps the inner layout.
      px[i] += bx[item[i]] - ox[item[i]];
      py[i] += by[item[i]] - oy[item[i]];
    }
  }

  /** Makes the arrays the nodes of the next {@link #solve()}. */
  private void set(double[] x, double[] y, double[] width, double[] height, int[][] edges, boolean[] fixedNodes) {
    px = x;
    py = y;
    w = width;
    h = height;
    adj = edges;
    fixed = fixedNodes;
    // n now counts the nodes of these arrays, not of the graph.
    n = x.length;
  }

  /**
   * Runs the force rounds on the current nodes (from random start positions unless the drawing is
   * the sketch), keeping them in their bands with a partition grid, and removes the overlaps.
   */
  private void solve() {
    for (int i = 0; i < n; i++) {
      if (!sketch && !fixed[i]) {
        // 16 nodes with edge length 60 start in a 240 by 240 square.
        final double side = Math.sqrt(n) * edgeLength;
        px[i] = random.nextDouble() * side;
        py[i] = random.nextDouble() * side;
      }
    }
    clamp();
    final double[] fx = new double[n], fy = new double[n];
    // Quality 0 gives 50 rounds, 0.6 gives 320 and 1 gives 500.
    final int rounds = 50 + (int) (450 * quality);
    // Edge length 60 and distance 10 give k = 70.
    final double k = edgeLength + distance;
    for (int r = 0; r < rounds; r++) {
      // The centre includes fixed nodes and is recomputed every round.
      double cx = 0, cy = 0;
      for (int i = 0; i < n; i++) {
        cx += px[i] / n;
        cy += py[i] / n;
      }
      final double gx = cx, gy = cy;
      // Each task writes only fx[v] and fy[v]; positions change after the pass.
      each(v -> {
        fx[v] = compactness * (gx - px[v]) / 10;
        fy[v] = compactness * (gy - py[v]) / 10;
        for (int u = 0; u < n; u++) {
          if (u != v) {
            final double dx = px[v] - px[u], dy = py[v] - py[u], d = Math.max(1e-3, Math.hypot(dx, dy));
            final double b = Math.max(1, d - radius(u) - radius(v));
            // There is no repulsion beyond 3k between borders.
            final double f = b < 3 * k ? k * k / b / d : 0;
            fx[v] += f * dx;
            fy[v] += f * dy;
          }
        }
        for (int u : adj[v]) {
          final double dx = px[u] - px[v], dy = py[u] - py[v], d = Math.max(1e-3, Math.hypot(dx, dy));
          final double b = Math.max(0, d - radius(u) - radius(v));
          fx[v] += b * b / k * dx / d;
          fy[v] += b * b / k * dy / d;
        }
      });
      // With k = 70 and 320 rounds, the heat goes from 141 down to about 1.4.
      final double heat = k * 2 * (1 - (double) r / rounds) + 1;
      for (int v = 0; v < n; v++) {
        final double f = Math.hypot(fx[v], fy[v]);
        // Fixed nodes get forces too but never move.
        if (f > 0 && !fixed[v]) {
          px[v] += fx[v] / f * Math.min(f, heat);
          py[v] += fy[v] / f * Math.min(f, heat);
        }
      }
      // This pulls nodes back into their bands after every round.
      clamp();
    }
    removeOverlaps(distance);
  }

  /**
   * The bands of the columns (or rows) during the layout, {start, end} without insets: each wide
   * enough for the square root of its node count times the edge length, at least its minimum.
   */
  private double[][] bands(int count, int[] index, double[] size, boolean columns, y.G.B.A_2 grid) {
    final double[][] bands = new double[count][2];
    final double[] nodes = new double[count];
    for (int i = 0; i < n; i++) {
      if (index[i] >= 0) {
        nodes[index[i]] += 1;
      }
    }
    double start = 0;
    for (int c = 0; c < count; c++) {
      final double min = columns ? grid.Ă(c).Ċ() : grid.Ą(c).ā();
      bands[c][0] = start;
      // 4 nodes with edge length 60 get 180, unless the minimum is larger.
      bands[c][1] = start + Math.max(min, Math.sqrt(nodes[c]) * (edgeLength + 30));
      // Bands are 2*distance apart.
      start = bands[c][1] + 2 * distance;
    }
    return bands;
  }

  /** Moves every node with a cell into the bands of its column and row (with a partition grid). */
  private void clamp() {
    // Without a grid, columnBand is null and nothing moves.
    for (int i = 0; columnBand != null && i < n; i++) {
      if (column[i] >= 0 && !fixed[i]) {
        px[i] = within(px[i], columnBand[column[i]], w[i]);
        // The row comes from the same cell as the column, so it is set whenever the column is.
        py[i] = within(py[i], rowBand[row[i]], h[i]);
      }
    }
  }

  private static double within(double v, double[] band, double size) {
    // A band narrower than the node puts it at the band's middle. Otherwise the whole box stays
    // inside: band 0..100, size 40, v = 95 gives 80.
    return band[1] - band[0] < size ? (band[0] + band[1]) / 2 : Math.max(band[0] + size / 2, Math.min(band[1] - size / 2, v));
  }

  /**
   * Gives every column (or row) the extent of its nodes plus its insets (at least its minimum
   * size), places them one after the other from the original position of the first one, moves
   * the nodes of each along, and writes positions and sizes to the grid. Nodes without a cell go
   * behind the last.
   */
  private void arrange(int count, int[] index, double[] pos, double[] size, boolean columns, y.G.B.A_2 grid) {
    // The extra slot, count, collects the nodes without a cell.
    final double[] low = new double[count + 1], high = new double[count + 1];
    java.util.Arrays.fill(low, Double.MAX_VALUE);
    java.util.Arrays.fill(high, -Double.MAX_VALUE);
    for (int i = 0; i < n; i++) {
      final int c = index[i] < 0 ? count : index[i];
      low[c] = Math.min(low[c], pos[i] - size[i] / 2);
      high[c] = Math.max(high[c], pos[i] + size[i] / 2);
    }
    final double[] shift = new double[count + 1];
    // The layout starts at the first column's or row's position in the grid.
    double start = count == 0 ? 0 : columns ? grid.Ă(0).Ą() : grid.Ą(0).Ĉ();
    for (int c = 0; c < count; c++) {
      final double before = columns ? grid.Ă(c).ĉ() : grid.Ą(c).Ć(), after = columns ? grid.Ă(c).Ć() : grid.Ą(c).Ċ();
      // An empty slot keeps low above high and gets extent 0.
      final double extent = high[c] > low[c] ? high[c] - low[c] : 0;
      final double length = Math.max(columns ? grid.Ă(c).Ċ() : grid.Ą(c).ā(), before + extent + after);
      // This centres the extent in the space between the insets: start 0, insets 5 and 5, extent
      // 80 and minimum 120 put low at 20.
      shift[c] = start + before + (length - before - extent - after) / 2 - low[c];
      if (columns) {
        grid.Ă(c).ć(start);
        grid.Ă(c).Ĉ(length);
      } else {
        grid.Ą(c).Ć(start);
        grid.Ą(c).Ă(length);
      }
      start += length;
    }
    // Nodes without a cell start one edge length after the last column or row.
    shift[count] = start + edgeLength - low[count];
    for (int i = 0; i < n; i++) {
      if (!fixed[i]) {
        // Fixed nodes stay, even when their column or row moves.
        pos[i] += shift[index[i] < 0 ? count : index[i]];
      }
    }
  }
}
