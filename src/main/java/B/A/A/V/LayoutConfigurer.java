/*
 * Static helpers that register configuration maps with realizer factories. applyGroupLayout
 * creates a sample activity realizer and, if it is an SA, fills a default configuration map with a
 * shared BoundsProvider, a RealizerFactory built on it and a layouter subclass. It then registers
 * that map twice: once with the shadow off, and once with the shadow on after SA.L is switched to
 * a dB wrapper. applyDefaultLayout registers a map for a pool's configuration. The private
 * constructor keeps the class from being instantiated.
 */
package B.A.A.V;

import B.A.B.A.A.HA;
import B.A.B.A.A.JA;
import B.A.B.A.A.v;

import java.awt.geom.Rectangle2D;
import java.util.Map;

import y.I.JC;
import y.I.MA;
import y.I.SA;
import y.I.dB;
import y.I.x;

class LayoutConfigurer {

    
    private LayoutConfigurer(){
    }

    /**
     * Returns false without registering anything when the created activity realizer is not an SA.
     */
    static boolean applyGroupLayout() {
        MA realizer = B.A.B.A.A.Bpmn.createActivity(v.ą,
            B.A.B.A.A.h.Ă);
        if (realizer instanceof SA) {
            Map map = y.I.A.T.createDefaultConfigurationMap();
            // One BoundsProvider instance is shared by the RealizerFactory, the layouter and the
            // override below, so all of them measure the same way.
            final BoundsProvider nodeBounds = new BoundsProvider(new JA());
            final RealizerFactory pathBounds = new RealizerFactory(nodeBounds);
            B.A.B.A.A.E layouter = new B.A.B.A.A.E(true) {

                @Override
                protected y.J.J ũ(MA nodeRealizer) {
                    Rectangle2D bounds = nodeBounds.ŧ(nodeRealizer);
                    // The offset of the computed bounds from the realizer origin gives the band on
                    // one side. Example: realizer at x 10 and bounds at x 14 give 4, which is
                    // doubled to 8 to cover both sides.
                    double bandWidth = bounds.getX() - nodeRealizer.getX();
                    double bandHeight = bounds.getY() - nodeRealizer.getY();
                    bounds = pathBounds.ŧ(nodeRealizer);
                    // Adds the gap between the realizer's bottom edge and the bottom of the
                    // pathBounds rectangle. Example: realizer y 0 and height 50, a nodeBounds top
                    // at 3 and a pathBounds maxY of 44 give 3 + 6 = 9.
                    bandHeight += nodeRealizer.getY() + nodeRealizer.getHeight() - bounds.getMaxY();
                    return new y.J.J(2.0d * bandWidth,
                        bandHeight);
                }

            };
            layouter.ė(2.0D);
            layouter.Ē(nodeBounds);
            layouter.Ē(pathBounds);
            map.put(SA.L.class,
                pathBounds);
            map.put(SA.K.class,
                pathBounds);
            map.put(SA.M.class,
                pathBounds);
            map.put(SA.F.class,
                layouter);
            map.put(SA.N.class,
                null);
            SA partial = (SA) realizer;
            SA.P factory = SA.getFactory();
            // The configuration name is read again after each setShadow call, so each shadow
            // setting gets its own registration of the map.
            B.A.B.A.A.Bpmn.setShadow(realizer, false);
            String configuration = partial.getConfiguration();
            factory.Ă(configuration);
            factory.ā(configuration,
                map);
            // This put overwrites the earlier SA.L entry in the map, so only the second
            // registration carries the dB wrapper around pathBounds.
            map.put(SA.L.class,
                new dB(pathBounds));
            B.A.B.A.A.Bpmn.setShadow(realizer, true);
            configuration = partial.getConfiguration();
            factory.Ă(configuration);
            factory.ā(configuration,
                map);
            return true;
        }
        return false;
    }

    static boolean applyDefaultLayout() {
        // Uses the default factory and map from y.I.B.I, not the ones from SA.
        String configuration = B.A.B.A.A.Bpmn.createPool(B.A.B.A.A.a.ı).getConfiguration();
        SA.P factory
            = y.I.B.I.getFactory();
        Map map = y.I.B.I.createDefaultConfigurationMap();
        map.put(SA.M.class,
            B.A.A.B.Z.Ă());
        // Keeps the SA.L value already registered for this configuration only if it is an SA.L
        // instance. Otherwise the default map's entry stays.
        Object obj = factory.ā(configuration,
            SA.L.class);
        if (SA.L.class.isInstance(obj)) {
            map.put(SA.L.class,
                obj);
        }
        factory.ā(configuration,
            map);
        // Returns true on every call, unlike applyGroupLayout.
        return true;

    }

    /**
     * Helper class to provide bounds for alignment.
     */
    private final static class BoundsProvider extends HA {

        BoundsProvider(B.A.B.A.A.J itemRealizer) {
            super(itemRealizer);
        }

        /**
         * Overridden to make it accessible to the enclosing class.
         */
        @Override
        protected Rectangle2D ŧ(MA realizer) {
            return super.ŧ(realizer);
        }

    }

    /**
     * Yields a hot-spot handler only for a y.I.A.T group realizer whose point passes the Ē hit
     * test. Any other realizer, or a miss, gives null.
     */
    private static class RealizerFactory extends B.A.B.A.A.I {

        RealizerFactory(HA positionProvider) {
            super(positionProvider);
        }

        @Override
        public x ā(MA context,
            y.I.U view,
            double x,
            double y,
            JC modeler) {
            if (!(context instanceof y.I.A.T)) {
                return null;
            }
            y.I.A.T groupRealizer = (y.I.A.T) context;
            if (Ē(groupRealizer, x, y)) {
                return new y.I.A.C_2.B_2(context,
                    view) {

                    // Closes and opens the group nodes the hot spot reports.
                    final O groupSwitch = new O();

                    /**
                     * Delegates the hit test to the enclosing factory.
                     */
                    @Override
                    protected boolean ā(MA realizer, double x, double y) {
                        // Uses the same test that decided whether to create this handler, so its
                        // hits match the creation check.
                        return RealizerFactory.this.Ē(realizer, x, y);
                    }

                    @Override
                    protected void ā(y.A.W node,
                        y.I.A.A_2 hierarchy) {
                        groupSwitch.ā(node);
                    }

                    @Override
                    protected void Ă(y.A.W node,
                        y.I.A.A_2 hierarchy) {
                        groupSwitch.Ă(node);
                    }
                };
            }
            return null;
        }

        /**
         * Overridden to make it accessible to the enclosing class.
         */
        @Override
        protected Rectangle2D ŧ(MA realizer) {
            return super.ŧ(realizer);
        }
    }
}
