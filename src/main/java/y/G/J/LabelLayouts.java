/*
 * Builds the candidate positions for one edge label, each wrapped in a u that carries the box, a
 * model parameter, the label info and a flag. createLayouts chooses the route: a single fixed
 * position, a detour through a different model whose results are mapped back to the label's own
 * model, or the label's own model. layoutLabel then either lets the model list its own positions
 * or, when canUseModel accepts the model, generates free positions itself. That generation walks
 * every segment of the clipped edge path and samples boxes along it for each side candidate and
 * box orientation. buildCandidates must run its four steps in order, because the later ones size
 * their tables by the array the first one returns.
 */
package y.G.J;

import java.util.ArrayList;
import java.util.List;

import y.A.J;
import y.A.a;
import y.G.LayoutUtils;
import y.G.GA;
import y.G.I_2;
import y.G.Q_2;
import y.G.RA;
import y.G.SA;
import y.G.Y;
import y.G.YA;
import y.G.r;
import y.G.u;
import y.J.F;
import y.J.H;
import y.J.L;
import y.J.M;
import y.J.N;
import y.J.Q;

class LabelLayouts {
    /**
     * Probe boxes for canUseModel, chosen with different sizes, positions and orientations so that
     * a model must reproduce all of them to pass.
     */
    private static final M[] TEMPLATE_BOXES = new M[]{new M(15.0D, 5.0D, 30.0D, 10.0D, 1.0D, 0.0D), new M(-15.0D, -15.0D, 100.0D, 30.0D, 0.5D, 0.5D), new M(50.0D, 90.0D, 40.0D, 15.0D, 0.0D, -1.0D)};
    /**
     * Fixed orientation vector for boxes that keep the template's upright direction; makeBox
     * rotates it by the preferred angle.
     */
    private static final F DOWN_VECTOR = new F(0.0D, -1.0D);
    private static final N ORIGIN = new N(0.0D, 0.0D);

    /**
     * Tests whether a model can represent arbitrary boxes by round-tripping each probe box: the
     * model computes a parameter for the box, then rebuilds a box from that parameter, and M.ā
     * must accept the rebuilt box against the probe with 1.0 as its third argument.
     */
    private static boolean canUseModel(Y model, Q_2 edgeLayout, r sourceLayout, r targetLayout) {
        int useModel = E.ถ;
        // GA models are accepted without probing.
        if (model instanceof GA) {
            return true;
        } else {
            try {
                for(int i = 0; i < TEMPLATE_BOXES.length; ++i) {
                    Object param = model.ā(TEMPLATE_BOXES[i], edgeLayout, sourceLayout, targetLayout);
                    M modelBox = model.ā(TEMPLATE_BOXES[i].Ŧ(), edgeLayout, sourceLayout, targetLayout, param);
                    boolean contained = M.ā(TEMPLATE_BOXES[i], modelBox, 1.0D);
                    if (useModel != 0) {
                        return contained;
                    }

                    if (!contained) {
                        return false;
                    }

                    if (useModel != 0) {
                        break;
                    }
                }
            } catch (UnsupportedOperationException e) {
                return false;
            }

            return true;
        }
    }

    /**
     * Returns the candidate list for one label on one edge, always expressed in the label's own
     * model. When model differs from the label's model, positions are generated in model and
     * converted back; otherwise the label's own model is used directly.
     */
    static a createLayouts(RA layouts, J edge, I_2 labelInfo, Y model, boolean isEdgeSegment, boolean lineSegment, boolean snapToEdge) {
        int useModel = E.ถ;
        a resultLayouts = new a();
        Q_2 edgeLayout = layouts.Ċ(edge);
        r sourceLayout = layouts.ć((Object) edge.source());
        r targetLayout = layouts.ć((Object) edge.target());
        Y labelModel = labelInfo.getLabelModel();
        // A missing parameter falls back to the label model's default from ā(), so the current box
        // can still be derived.
        Object parameter = labelInfo.getModelParameter() == null ? labelModel.ā() : labelInfo.getModelParameter();
        // Without a label model, the stored box is used as it is; otherwise the box is rebuilt
        // from the model and parameter so it matches the current edge and node geometry.
        M orientedBox = labelModel == null ? labelInfo.getOrientedBox() : labelModel.ā(labelInfo.getOrientedBox().Ŧ(), edgeLayout, sourceLayout, targetLayout, parameter);
        // For an edge segment, the current position is returned as the only candidate, with its
        // flag set to true.
        if (isEdgeSegment) {
            resultLayouts.add(new u(orientedBox, parameter, labelInfo, true));
            if (useModel == 0) {
                return resultLayouts;
            }
        }

        // The label is laid out in the other model using a temporary label info that holds that
        // model's parameter for the current box. Each result is then converted back, so callers
        // only see parameters of the label's own model.
        if (model != null && model != labelModel) {
            Object param = model.ā(orientedBox, edgeLayout, sourceLayout, targetLayout);
            I_2 newModel = newLabelInfo(labelInfo.getOrientedBox(), model, param, labelInfo.getPreferredPlacementDescriptor());
            a alteredLabels = layoutLabel(layouts, edge, newModel, model, lineSegment, snapToEdge);
            y.A.I labelCursor = alteredLabels.Ÿ();

            while (labelCursor.ă()) {
                u altered = (u)labelCursor.Ą();
                resultLayouts.add(recreateLabel(altered, labelInfo, labelModel, edgeLayout, sourceLayout, targetLayout));
                labelCursor.Ă();
                if (useModel != 0) {
                    return resultLayouts;
                }

                if (useModel != 0) {
                    break;
                }
            }

            if (useModel == 0) {
                return resultLayouts;
            }
        }

        // Same-model path: candidates come straight from layoutLabel.
        resultLayouts.addAll(layoutLabel(layouts, edge, labelInfo, labelModel, lineSegment, snapToEdge));
        return resultLayouts;
    }

    /**
     * Re-expresses a candidate in newModel by computing a parameter for its box and rebuilding the
     * box from that parameter. The original label info and the candidate's flag are kept.
     */
    private static u recreateLabel(u label, I_2 oldModelInfo, Y newModel, Q_2 edgeLayout, r sourceLayout, r targetLayout) {
        Object param = newModel.ā(label.ŋ(), edgeLayout, sourceLayout, targetLayout);
        M orientedBox = newModel.ā(label.ŋ().Ŧ(), edgeLayout, sourceLayout, targetLayout, param);
        return new u(orientedBox, param, oldModelInfo, label.Ō());
    }

    /**
     * Wraps a box, model, parameter and placement descriptor in a fresh YA so layoutLabel can
     * treat the other model like a normal label.
     */
    private static I_2 newLabelInfo(M orientedBox, Y model, Object parameter, y.G.A_2 placement) {
        YA labelLayout = new YA();
        labelLayout.ā(model);
        labelLayout.setModelParameter(parameter);
        labelLayout.Ă(placement);
        labelLayout.ă(orientedBox);
        return labelLayout;
    }

    /**
     * A model that fails the canUseModel probe supplies its own fixed list of positions. A null
     * model, or one that passes the probe, gets freely generated candidates.
     */
    private static a layoutLabel(RA layouts, J edge, I_2 labelInfo, Y model, boolean lineSegment, boolean snapToEdge) {
        Q_2 edgeLayout = layouts.Ċ(edge);
        r sourceLayout = layouts.ć((Object) edge.source());
        r targetLayout = layouts.ć((Object) edge.target());
        return model != null && !canUseModel(model, edgeLayout, sourceLayout, targetLayout) ? model.ā(labelInfo, edgeLayout, sourceLayout, targetLayout) : generateCandidates(layouts, edge, labelInfo, lineSegment, snapToEdge);
    }

    /**
     * Samples boxes along every segment of the edge path and keeps those close enough to a node
     * side when the placement asks for that. Each kept box gets a parameter from the label's model
     * and a score.
     */
    private static a generateCandidates(RA layouts, J edge, I_2 labelInfo, boolean lineSegment, boolean snapToEdge) {
        int useModel = E.ถ;
        L source = SA.ā(layouts, edge.source());
        L target = SA.ā(layouts, edge.target());
        r sourceLayout = layouts.ć((Object) edge.source());
        r targetLayout = layouts.ć((Object) edge.target());
        Q_2 edgeLayout = layouts.Ċ(edge);
        // Clipping with 0.0 gives the path that the samples are spread over; an empty path yields
        // no candidates.
        Q edgePath = LayoutUtils.clipPath(edgeLayout, sourceLayout, targetLayout, 0.0D);
        a resultLayouts = new a();
        if (edgePath.Ċ() == 0) {
            return resultLayouts;
        } else {
            M box = labelInfo.getOrientedBox();
            // A box with zero ť or š cannot be sampled, so its current position is returned as the
            // single candidate.
            if (box.ť() == 0.0D || box.š() == 0.0D) {
                y.J.J labelBox = labelInfo.getOrientedBox().Ŧ();
                Object parameter = labelInfo.getModelParameter();
                M orientedBox = labelInfo.getLabelModel().ā(labelBox, edgeLayout, sourceLayout, targetLayout, parameter);
                resultLayouts.add(new u(orientedBox, parameter, labelInfo, false));
                return resultLayouts;
            } else {
                y.G.A_2 placement = labelInfo.getPreferredPlacementDescriptor();
                // Starting distance for the node filter: at least 100, or 0.2 times path.ā() when
                // that is larger.
                double minDistanceToNode = computeMinimumLength(edgePath);
                int sampleCount = computeSampleCount(layouts, edgePath);

                // Each index below Ċ()-1 names one segment; segments whose Ŭ() is not positive are
                // skipped.
                for(int i = 0; i < edgePath.Ċ() - 1; ++i) {
                    H segment = edgePath.ā(i);
                    if (segment.Ŭ() > 0.0D) {
                        Candidate[] candidates = buildCandidates(placement, segment, lineSegment);

                        for(int j = 0; j < candidates.length; ++j) {
                            Candidate candidate = candidates[j];
                            M[] templates = createBoxes(labelInfo, segment, candidate);

                            for(int k = 0; k < templates.length; ++k) {
                                M template = templates[k];
                                double[] spacings = computeSpacingSteps(template, segment, candidate, sampleCount);

                                // Each spacing is a fraction of the segment vector ų() measured
                                // from its start ű(), so 0 is the segment start and 1 its end.
                                for(int e = 0; e < spacings.length; ++e) {
                                    M mc = new M(template);
                                    F dir = segment.ų();
                                    dir.ā(spacings[e]);
                                    N lt = F.ā(segment.ű(), dir);
                                    placeBox(mc, segment, lt, candidate);
                                    if (snapToEdge) {
                                        LayoutUtils.normalizeBox(mc);
                                    }

                                    // When the placement names a source or target side, the box
                                    // must come within 100 of that node. Because minDistanceToNode
                                    // is never below 100, only a side distance under 100 lets the
                                    // box pass. Placements that name neither side keep every box.
                                    double d = minDistanceToNode;
                                    boolean usePorts = true;
                                    if (placement.ē()) {
                                        usePorts = false;
                                        d = Math.min(minDistanceToNode, sideDistance(source, mc));
                                    }

                                    if (placement.Ĝ()) {
                                        usePorts = false;
                                        d = Math.min(d, sideDistance(target, mc));
                                    }

                                    if (usePorts || d < 100.0D) {
                                        Object nextParam = labelInfo.getLabelModel().ā(mc, edgeLayout, sourceLayout, targetLayout);
                                        u cand = new u(mc, nextParam, labelInfo, placement.ą());
                                        // The score only records whether the candidate's distance
                                        // matches the preferred one; see candidateScore.
                                        cand.ĉ(candidateScore(cand, placement, candidate));
                                        resultLayouts.add(cand);
                                    }

                                    if (useModel != 0) {
                                        break;
                                    }
                                }

                                if (useModel != 0) {
                                    break;
                                }
                            }

                            if (useModel != 0) {
                                break;
                            }
                        }
                    }

                    if (useModel != 0) {
                        break;
                    }
                }

                return resultLayouts;
            }
        }
    }

    /**
     * Caps the number of samples per segment by sharing a budget across all segments. For example,
     * a path with Ċ() of 4 gets floor(30/3)=10 samples per segment. Any result is raised to at
     * least 5.
     */
    private static int computeSampleCount(RA layouts, Q edgePath) {
        int sampleCount = (int)Math.floor(30.0D / (edgePath.Ċ() - 1));
        // When layouts.Ċ() exceeds 100, the budget drops to 15 and the result is returned here: 4
        // points give floor(15/3)=5.
        if (layouts.Ċ() > 100) {
            sampleCount = (int)Math.floor(15.0D / (edgePath.Ċ() - 1));
            if (E.ถ == 0) {
                return Math.max(sampleCount, 5);
            }
        }

        if (layouts.Ċ() > 500) {
            sampleCount = (int)Math.floor(10.0D / (edgePath.Ċ() - 1));
        }

        return Math.max(sampleCount, 5);
    }

    private static double computeMinimumLength(Q path) {
        return Math.max(100.0D, path.ā() * 0.2D);
    }

    /**
     * The spacing, offset and distance tables are all chosen by the array length, so they must run
     * after createCandidates has trimmed the array.
     */
    private static Candidate[] buildCandidates(y.G.A_2 placement, H edge, boolean lineSegment) {
        Candidate[] candidates = createCandidates(placement, edge, lineSegment);
        assignSpacings(candidates);
        assignOffsets(candidates);
        assignDistances(candidates, placement);
        return candidates;
    }

    /**
     * Picks up to five candidates: an optional centred one (kind 1), then a pair for the kind 0
     * side and a pair for the kind 2 side. Which pair, flipped or not, is chosen depends on the
     * segment direction and the side flags in placement. The first-side left test equals the
     * second-side right test and vice versa, so each side uses one rule set.
     */
    private static Candidate[] createCandidates(y.G.A_2 placement, H edge, boolean lineSegment) {
        int useModel = E.ถ;
        // n and s follow the sign of Ű(); e and w use a 0.001 threshold on Ų(), and flat means Ų()
        // lies within that threshold.
        boolean s = edge.Ű() < 0.0D;
        boolean n = edge.Ű() > 0.0D;
        boolean e = edge.Ų() < -0.001D;
        boolean w = edge.Ų() > 0.001D;
        boolean flat = !e && !w;
        boolean allowRight = placement.ć();
        boolean allowLeft = placement.Đ();
        boolean hCenter = placement.ą();
        boolean vRight = placement.Ē();
        boolean vLeft = placement.Ĕ();
        boolean vCenter = placement.ĕ();
        Candidate[] candidates = new Candidate[5];
        int idx = 0;
        if (hCenter) {
            candidates[idx++] = new Candidate((byte)1, false);
        }

        // Example with lineSegment true, Ų()=5 (w) and both sides allowed: this block adds two
        // flipped kind 0 candidates. The second block then fails its left test, which needs e, and
        // adds two flipped kind 2 candidates.
        firstSide: {
            if (allowLeft && (lineSegment && (w || flat) || !lineSegment && (w && (vLeft || vCenter) || n && flat && vCenter || s && flat && vLeft))) {
                candidates[idx++] = new Candidate((byte)0, true);
                candidates[idx++] = new Candidate((byte)0, true);
                if (useModel == 0) {
                    break firstSide;
                }
            }

            if (allowRight && (lineSegment && e || !lineSegment && (vRight || e && (vLeft || vCenter) || n && flat && vLeft || s && flat && vCenter))) {
                candidates[idx++] = new Candidate((byte)0, false);
                candidates[idx++] = new Candidate((byte)0, false);
            }
        }

        secondSide: {
            if (allowLeft && (lineSegment && e || !lineSegment && (vRight || e && (vLeft || vCenter) || n && flat && vLeft || s && flat && vCenter))) {
                candidates[idx++] = new Candidate((byte)2, false);
                candidates[idx++] = new Candidate((byte)2, false);
                if (useModel == 0) {
                    break secondSide;
                }
            }

            if (allowRight && (lineSegment && (w || flat) || !lineSegment && (w && (vLeft || vCenter) || n && flat && vCenter || s && flat && vLeft))) {
                candidates[idx++] = new Candidate((byte)2, true);
                candidates[idx++] = new Candidate((byte)2, true);
            }
        }

        // If no rule matched, all five unflipped candidates are used so the label still gets
        // positions.
        if (idx == 0) {
            candidates[idx++] = new Candidate((byte)1, false);
            candidates[idx++] = new Candidate((byte)0, false);
            candidates[idx++] = new Candidate((byte)0, false);
            candidates[idx++] = new Candidate((byte)2, false);
            candidates[idx++] = new Candidate((byte)2, false);
            if (useModel == 0) {
                return candidates;
            }
        }

        // Trimming to the filled entries matters because assignSpacings, assignOffsets and
        // assignDistances pick their table by array length.
        if (idx < 5) {
            Candidate[] newCandidates = new Candidate[idx];

            for(int i = 0; i < idx; ++i) {
                newCandidates[i] = candidates[i];
                if (useModel != 0) {
                    return candidates;
                }

                if (useModel != 0) {
                    break;
                }
            }

            candidates = newCandidates;
        }

        return candidates;
    }

    /**
     * Each pair from createCandidates gets one copy on the edge (distance 0) and one at
     * defaultDist, while a centred candidate stays at 0. Lengths 2 to 5 match pair, centre+pair,
     * two pairs, and centre+two pairs.
     */
    private static void assignDistances(Candidate[] candidates, y.G.A_2 placement) {
        int useModel = E.ถ;
        // A positive ď() is rounded up, so 12.3 gives 13; a value of zero or below falls back to
        // 40.
        int defaultDist = placement.ď() <= 0.0D ? 40 : (int)Math.ceil(placement.ď());
        if (candidates.length == 1) {
            candidates[0].distance = 0;
            if (useModel == 0) {
                return;
            }
        }

        if (candidates.length == 2) {
            candidates[0].distance = 0;
            candidates[1].distance = defaultDist;
            if (useModel == 0) {
                return;
            }
        }

        if (candidates.length == 3) {
            candidates[0].distance = 0;
            candidates[1].distance = 0;
            candidates[2].distance = defaultDist;
            if (useModel == 0) {
                return;
            }
        }

        if (candidates.length == 4) {
            candidates[0].distance = 0;
            candidates[1].distance = defaultDist;
            candidates[2].distance = 0;
            candidates[3].distance = defaultDist;
            if (useModel == 0) {
                return;
            }
        }

        if (candidates.length == 5) {
            candidates[0].distance = 0;
            candidates[1].distance = 0;
            candidates[2].distance = defaultDist;
            candidates[3].distance = 0;
            candidates[4].distance = defaultDist;
        }

    }

    /**
     * Only the full five-candidate set varies spacing: the far copy of each pair (index 2 and 4)
     * samples at half density, with spacing 2.
     */
    private static void assignSpacings(Candidate[] candidates) {
        int initSpacing = E.ถ;
        if (candidates.length < 5) {
            for(int i = 0; i < candidates.length; ++i) {
                candidates[i].spacing = 1.0D;
                if (initSpacing != 0) {
                    return;
                }

                if (initSpacing != 0) {
                    break;
                }
            }

            if (initSpacing == 0) {
                return;
            }
        }

        if (candidates.length == 5) {
            candidates[0].spacing = 1.0D;
            candidates[1].spacing = 1.0D;
            candidates[2].spacing = 2.0D;
            candidates[3].spacing = 1.0D;
            candidates[4].spacing = 2.0D;
        }

    }

    /**
     * In the five-candidate set, the near copy of each pair (index 1 and 3) gets offset 1.
     * computeSpacingSteps then shifts its samples between the ones used by offset 0.
     */
    private static void assignOffsets(Candidate[] candidates) {
        int initOffsets = E.ถ;
        if (candidates.length < 5) {
            for(int i = 0; i < candidates.length; ++i) {
                candidates[i].offset = 0;
                if (initOffsets != 0) {
                    return;
                }

                if (initOffsets != 0) {
                    break;
                }
            }

            if (initOffsets == 0) {
                return;
            }
        }

        if (candidates.length == 5) {
            candidates[0].offset = 0;
            candidates[1].offset = 1;
            candidates[2].offset = 0;
            candidates[3].offset = 1;
            candidates[4].offset = 0;
        }

    }

    private static double sideDistance(L node, M box) {
        return y.G.J.A_2.ā(node, box);
    }

    /**
     * Gives 1 when the candidate distance matches the preferred one within 0.001, else 0. For
     * example, with ą() false and ď()=20, the copies at distance 20 score 1 and those at 0 score
     * 0. With ą() true the preferred distance is 0, and a negative ď() makes every candidate score
     * 1.
     */
    private static double candidateScore(u position, y.G.A_2 placement, Candidate candidate) {
        double score = 0.0D;
        double nodeDistance = placement.ą() ? 0.0D : placement.ď();
        if (nodeDistance < 0.0D || Math.abs(nodeDistance - (double)candidate.distance) < 0.001D) {
            score = 1.0D;
        }

        return score;
    }

    /**
     * An angle of exactly 0 skips the rotation; the box is anchored at ORIGIN and moved later by
     * placeBox.
     */
    private static M makeBox(y.J.J template, F d, double angle) {
        F dv = angle != 0.0D ? d.Ă(angle) : d;
        return new M(ORIGIN, template, dv);
    }

    /**
     * Collects the box orientations to try for one candidate on one segment. DOWN_VECTOR keeps the
     * template upright, while left follows the segment rotated by -π/2.
     */
    private static M[] createBoxes(I_2 labelInfo, H segment, Candidate candidate) {
        List templates = new ArrayList();
        y.J.J orientedTemplate = labelInfo.getOrientedBox().Ŧ();
        F dir = segment.ų();
        y.G.A_2 placement = labelInfo.getPreferredPlacementDescriptor();
        double angle = placement.Ą();
        F left = dir.Ă(-1.5707963267948966D);
        left.ă();
        boxes: {
            // Centred candidates, unflipped kind 0 and flipped kind 2 get at most two boxes, both
            // at the plain angle. All other candidates may get up to eight, combining the two
            // bases with angle, angle+π, -angle and -angle+π as the placement flags allow.
            if (candidate.kind == 1 || candidate.kind == 0 && !candidate.flipped || candidate.kind == 2 && candidate.flipped) {
                if (placement.đ()) {
                    templates.add(makeBox(orientedTemplate, DOWN_VECTOR, angle));
                }

                if (!placement.ě()) {
                    break boxes;
                }

                templates.add(makeBox(orientedTemplate, left, angle));
                if (E.ถ == 0) {
                    break boxes;
                }
            }

            if (placement.đ()) {
                if (placement.Ć()) {
                    if (placement.Ė()) {
                        templates.add(makeBox(orientedTemplate, DOWN_VECTOR, angle));
                    }

                    if (placement.ċ()) {
                        templates.add(makeBox(orientedTemplate, DOWN_VECTOR, angle + 3.141592653589793D));
                    }
                }

                if (placement.ė()) {
                    if (placement.Ė()) {
                        templates.add(makeBox(orientedTemplate, DOWN_VECTOR, -angle));
                    }

                    if (placement.ċ()) {
                        templates.add(makeBox(orientedTemplate, DOWN_VECTOR, -angle + 3.141592653589793D));
                    }
                }
            }

            if (placement.ě()) {
                if (placement.Ć()) {
                    if (placement.Ė()) {
                        templates.add(makeBox(orientedTemplate, left, angle));
                    }

                    if (placement.ċ()) {
                        templates.add(makeBox(orientedTemplate, left, angle + 3.141592653589793D));
                    }
                }

                if (placement.ė()) {
                    if (placement.Ė()) {
                        templates.add(makeBox(orientedTemplate, left, -angle));
                    }

                    if (placement.ċ()) {
                        templates.add(makeBox(orientedTemplate, left, -angle + 3.141592653589793D));
                    }
                }
            }
        }

        // If the flags rule out every orientation, the upright box at the preferred angle is still
        // tried.
        if (templates.size() == 0) {
            templates.add(makeBox(orientedTemplate, DOWN_VECTOR, angle));
        }

        return (M[])templates.toArray(new M[templates.size()]);
    }

    /**
     * Moves the box next to startPoint. Centred candidates sit directly on the point. Side
     * candidates are first pushed out along F.ă of the segment vector, negated for kind 0, by
     * distance plus ť plus š. They are then pulled back until their nearest point is
     * candidate.distance from the segment line.
     */
    private static void placeBox(M template, H edge, N startPoint, Candidate candidate) {
        if (candidate.kind == 1) {
            template.Ą(startPoint.ā, startPoint.Ą);
            if (E.ถ == 0) {
                return;
            }
        }

        F dir = F.ă(edge.ų());
        if (candidate.kind == 0) {
            dir = new F(-dir.ā(), -dir.Ă());
        }

        // Example: distance 40 with ť 30 and š 10 gives a push of 80.
        double d = candidate.distance + template.ť() + template.š();
        dir.ā(d);
        N placement = F.ā(startPoint, dir);
        template.Ą(placement.ā, placement.Ą);
        double minDist = minDistanceToPoints(edge, M.ă(template));
        F corrDir = new F(-dir.ā(), -dir.Ă());
        corrDir.ă();
        // If the nearest box point then lies 60 from the line and distance is 40, the box moves
        // back by 20 against the push direction.
        double corrDist = minDist - Math.abs((double)candidate.distance);
        corrDir.ā(corrDist);
        placement = F.ā(placement, corrDir);
        template.Ą(placement.ā, placement.Ą);
    }

    /**
     * Smallest perpendicular distance of the points to the segment line; an empty array gives
     * Double.MAX_VALUE.
     */
    private static double minDistanceToPoints(H edge, N[] points) {
        int useModel = E.ถ;
        double min = 1.7976931348623157E308D;

        for(int i = 0; i < points.length; ++i) {
            double dist = distanceToSegment(edge, points[i]);
            if (useModel != 0) {
                return dist;
            }

            if (dist < min) {
                min = dist;
            }

            if (useModel != 0) {
                break;
            }
        }

        return min;
    }

    /**
     * Returns the sample fractions along the segment. The step count is the segment length Ŭ()
     * divided by the box's extent along the segment times candidate.spacing, clamped to between 3
     * and maxSpacing and then made odd.
     */
    private static double[] computeSpacingSteps(M template, H segment, Candidate candidate, int maxSpacing) {
        int useModel = E.ถ;
        N center = template.Ū();
        F dir = segment.ų();
        dir.ă();
        double longestExtent = Math.max(template.ť(), template.š());
        dir.ā(longestExtent);
        N dirEnd = F.ā(center, dir);
        // The ray from the box centre along the segment, as long as the box's larger extent, finds
        // the box outline. Twice that distance is the box's width along the segment, used as the
        // spacing; if no crossing is found, the spacing stays 1.
        N intersection = M.ā(template, new H(center, dirEnd), 0.0D);
        double prefSpacing = 1.0D;
        if (intersection != null) {
            prefSpacing = 2.0D * N.Ą(center, intersection);
        }

        // Example: Ŭ() 200 and width 40 give 5 steps; spacing 2 gives floor(2.5)=2, which is
        // raised to 3.
        int spacingSteps = (int)Math.floor(segment.Ŭ() / (candidate.spacing * prefSpacing));
        spacingSteps = Math.min(Math.max(spacingSteps, 3), maxSpacing);
        // An odd count keeps one sample at the segment middle, since offset 0 spreads samples
        // evenly from 0 to 1.
        if (spacingSteps % 2 == 0) {
            ++spacingSteps;
        }

        int base = spacingSteps - 1;
        // Offset 0 with 5 steps gives step 0.25: 0, 0.25, 0.5, 0.75, 1. Offset 1 divides by base+2
        // instead, giving 1/6 to 5/6, which falls between those points and leaves out both ends.
        double step = 1.0D / (double)(base + 2 * candidate.offset);
        double[] steps = new double[spacingSteps];
        int k = 0;

        for(int i = candidate.offset; i < spacingSteps + candidate.offset; ++i) {
            steps[k++] = step * (double)i;
            if (useModel != 0) {
                return steps;
            }

            if (useModel != 0) {
                break;
            }
        }

        // The last sample is forced to exactly 1.0 so rounding in step*i cannot leave it short of
        // the segment end.
        if (candidate.offset == 0) {
            steps[spacingSteps - 1] = 1.0D;
        }

        return steps;
    }

    // Perpendicular distance from the point to the line through the segment.
    private static double distanceToSegment(H segment, N point) {
        N s = segment.ű();
        N e = segment.Ů();
        double se_x = e.ā - s.ā;
        double se_y = e.Ą - s.Ą;
        double pm_x = point.ā - s.ā;
        double pm_y = point.Ą - s.Ą;
        double prod = pm_x * se_x + pm_y * se_y;
        // Squared distance is the squared point offset minus its squared projection on the
        // segment. Rounding can push it slightly below zero, so it is clamped before the square
        // root.
        double dd = pm_x * pm_x + pm_y * pm_y - prod * prod / (se_x * se_x + se_y * se_y);
        if (dd < 0.0D) {
            dd = 0.0D;
        }

        return Math.sqrt(dd);
    }

    /**
     * One side choice for a label on a segment. kind 1 is centred on the edge; 0 and 2 are the two
     * sides, with 0 pushed against the direction F.ă gives. spacing, offset and distance are
     * filled in by the assign methods after creation.
     */
    private static class Candidate {
        private byte kind;
        private boolean flipped;
        private double spacing;
        private int offset;
        private int distance;

        private Candidate(byte kind, boolean flipped) {
            this.kind = kind;
            this.flipped = flipped;
        }
    }
}
