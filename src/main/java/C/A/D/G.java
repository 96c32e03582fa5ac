/*
 * Turns Batik and JDK gradient paints into SVG gradient definitions while Batik generates SVG from
 * Java2D drawing. handlePaint handles Batik's LinearGradientPaint and RadialGradientPaint
 * directly. It reads java.awt.LinearGradientPaint and java.awt.RadialGradientPaint through
 * reflection and first rebuilds them as their Batik counterparts, so one path emits both kinds.
 * The two accessors are built once per handler in field initializers. If the JDK class or any of
 * its getters cannot be found, the accessor is left without a type and matches no paint.
 */
package C.A.D;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.batik.ext.awt.LinearGradientPaint;
import org.apache.batik.ext.awt.MultipleGradientPaint;
import org.apache.batik.ext.awt.RadialGradientPaint;
import org.apache.batik.svggen.DefaultExtensionHandler;
import org.apache.batik.svggen.SVGColor;
import org.apache.batik.svggen.SVGGeneratorContext;
import org.apache.batik.svggen.SVGPaintDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class G extends DefaultExtensionHandler {
  /**
   * Built when the handler is constructed; when java.awt.LinearGradientPaint is absent its type is
   * null and isInstance is false for every paint.
   */
  private final LinearAccessor linearAccessor = LinearAccessor.create();

  private final RadialAccessor radialAccessor = RadialAccessor.create();

  /**
   * Batik types are tested before the JDK ones. Any other paint, or a JDK paint whose getters
   * threw when invoked, yields null instead of a descriptor.
   */
  public SVGPaintDescriptor handlePaint(final Paint paint, final SVGGeneratorContext context) {
    if (paint instanceof LinearGradientPaint)
      return linearDescriptor((LinearGradientPaint) paint, context); 
    if (this.linearAccessor.isInstance(paint)) {
      // Null here means a getter invocation failed inside getValues.
      LinearGradientPaint linearPaint = this.linearAccessor.createPaint(paint);
      if (linearPaint == null)
        return null; 
      return linearDescriptor(linearPaint, context);
    } 
    if (paint instanceof RadialGradientPaint)
      return radialDescriptor((RadialGradientPaint) paint, context); 
    if (this.radialAccessor.isInstance(paint)) {
      RadialGradientPaint radialPaint = this.radialAccessor.createPaint(paint);
      if (radialPaint == null)
        return null; 
      return radialDescriptor(radialPaint, context);
    } 
    return null;
  }
  
  private SVGPaintDescriptor linearDescriptor(LinearGradientPaint paint, SVGGeneratorContext context) {
    LinearGradientPaint gradient = paint;
    // The generated id is used twice: as the element's id attribute and in the url(#id) reference
    // returned at the end.
    String string = context.getIDGenerator().generateID("lgp-gradient");
    Document document = context.getDOMFactory();
    Element element = document.createElementNS("http://www.w3.org/2000/svg", "linearGradient");
    element.setAttributeNS(null, "id", string);
    // userSpaceOnUse makes x1/y1/x2/y2 absolute coordinates taken directly from the paint's
    // points, not fractions of a bounding box.
    element.setAttributeNS(null, "gradientUnits", "userSpaceOnUse");
    Point2D startPoint = gradient.getStartPoint();
    element.setAttributeNS(null, "x1", context.doubleString(startPoint.getX()));
    element.setAttributeNS(null, "y1", context.doubleString(startPoint.getY()));
    Point2D endPoint = gradient.getEndPoint();
    element.setAttributeNS(null, "x2", context.doubleString(endPoint.getX()));
    element.setAttributeNS(null, "y2", context.doubleString(endPoint.getY()));
    // The do/while(false) is a block with early exit: REFLECT and REPEAT map to their SVG names,
    // and every other cycle method, NO_CYCLE included, falls through to pad.
    do {
      if (gradient.getCycleMethod() == MultipleGradientPaint.REFLECT) {
        element.setAttributeNS(null, "spreadMethod", "reflect");
        break;
      } 
      if (gradient.getCycleMethod() == MultipleGradientPaint.REPEAT) {
        element.setAttributeNS(null, "spreadMethod", "repeat");
        break;
      } 
      element.setAttributeNS(null, "spreadMethod", "pad");
    } while (false);
    // Stops pair colors and fractions by index, so colors must have at least as many entries as
    // fractions.
    Color[] colors = gradient.getColors();
    float[] fractions = gradient.getFractions();
    for (int i = 0; i < fractions.length; i++) {
      Element stop = document.createElementNS("http://www.w3.org/2000/svg", "stop");
      // The cast truncates instead of rounding: a fraction of 0.5 gives 50%, and 0.999 gives 99.9,
      // written as 99%.
      int percent = (int) (fractions[i] * 100.0F);
      StringBuffer stringbuffer = new StringBuffer("");
      stringbuffer.append(percent);
      stringbuffer.append("%");
      stop.setAttributeNS(null, "offset", stringbuffer.toString());
      // SVGColor splits the color into a paint value and an opacity, so each stop's alpha ends up
      // in stop-opacity.
      SVGPaintDescriptor color = SVGColor.toSVG(colors[i], context);
      stop.setAttributeNS(null, "stop-color", color.getPaintValue());
      stop.setAttributeNS(null, "stop-opacity", color.getOpacityValue());
      element.appendChild(stop);
    } 
	// The paint value becomes url(#id) and the descriptor opacity is fixed at "1" because
	// transparency already sits on each stop; the gradient element travels with the descriptor as
	// its definition.
	StringBuffer stringbuffer = new StringBuffer("url(");
    stringbuffer.append("#");
    stringbuffer.append(element.getAttributeNS(null, "id"));
    stringbuffer.append(")");
    return new SVGPaintDescriptor(stringbuffer.toString(), "1", element);
  }
  
  /**
   * Follows the same steps as linearDescriptor, except that the geometry comes from focus, center
   * and radius instead of start and end points.
   */
  private SVGPaintDescriptor radialDescriptor(RadialGradientPaint paint, SVGGeneratorContext context) {
    RadialGradientPaint gradient = paint;
    String string = context.getIDGenerator().generateID("rgp-gradient");
    Document document = context.getDOMFactory();
    Element element = document.createElementNS("http://www.w3.org/2000/svg", "radialGradient");
    element.setAttributeNS(null, "id", string);
    element.setAttributeNS(null, "gradientUnits", "userSpaceOnUse");
    // The focus point becomes fx/fy and the center point cx/cy, both in user space because of
    // gradientUnits.
    Point2D focusPoint = gradient.getFocusPoint();
    element.setAttributeNS(null, "fx", context.doubleString(focusPoint.getX()));
    element.setAttributeNS(null, "fy", context.doubleString(focusPoint.getY()));
    Point2D centerPoint = gradient.getCenterPoint();
    element.setAttributeNS(null, "cx", context.doubleString(centerPoint.getX()));
    element.setAttributeNS(null, "cy", context.doubleString(centerPoint.getY()));
    element.setAttributeNS(null, "r", context.doubleString(gradient.getRadius()));
    do {
      if (gradient.getCycleMethod() == MultipleGradientPaint.REFLECT) {
        element.setAttributeNS(null, "spreadMethod", "reflect");
        break;
      } 
      if (gradient.getCycleMethod() == MultipleGradientPaint.REPEAT) {
        element.setAttributeNS(null, "spreadMethod", "repeat");
        break;
      } 
      element.setAttributeNS(null, "spreadMethod", "pad");
    } while (false);
    Color[] colors = gradient.getColors();
    float[] fractions = gradient.getFractions();
    for (int i = 0; i < fractions.length; i++) {
      Element stop = document.createElementNS("http://www.w3.org/2000/svg", "stop");
      int percent = (int) (fractions[i] * 100.0F);
      StringBuffer stringbuffer = new StringBuffer("");
      stringbuffer.append(percent);
      stringbuffer.append("%");
      stop.setAttributeNS(null, "offset", stringbuffer.toString());
      SVGPaintDescriptor color = SVGColor.toSVG(colors[i], context);
      stop.setAttributeNS(null, "stop-color", color.getPaintValue());
      stop.setAttributeNS(null, "stop-opacity", color.getOpacityValue());
      element.appendChild(stop);
    } 
	StringBuffer stringbuffer = new StringBuffer("url(");
    stringbuffer.append("#");
    stringbuffer.append(element.getAttributeNS(null, "id"));
    stringbuffer.append(")");
    return new SVGPaintDescriptor(stringbuffer.toString(), "1", element);
  }
  
  /**
   * The getter names are stored in an order that must match the indexes cast in createPaint:
   * start, end, fractions, colors, cycle method.
   */
  private static final class LinearAccessor extends PaintAccessor {
    static LinearAccessor create() {
      final String[] strings = { "getStartPoint", "getEndPoint", 
          "getFractions", "getColors", "getCycleMethod" };
      try {
        // The class is looked up by name at run time, so this code also loads on runtimes without
        // it. A missing class or a single missing getter gives an accessor with null type and
        // methods.
        Class type = Class.forName("java.awt.LinearGradientPaint");
        Method[] 
        methods = new Method[strings.length];
        for (int i = 0; i < methods.length; i++) {
          methods[i] = type.getMethod(strings[i], NO_TYPES);
        }
        return new LinearAccessor(type, methods);
      } catch (ClassNotFoundException e) {
        return new LinearAccessor(null, null);
      } catch (NoSuchMethodException e) {
        return new LinearAccessor(null, null);
      }
    }

    private LinearAccessor( Class type,  Method[] methods) {
      super(type, methods);
    }

    /**
     * The JDK paint's color space is not read; the rebuilt paint always uses SRGB.
     */
    LinearGradientPaint createPaint(Paint paint) {
      Object[] objects = getValues(paint);
      if (objects == null)
        return null; 
      // Start, end, fractions, colors and the cycle method are copied.
      return new LinearGradientPaint((Point2D) objects[0], (Point2D) objects[1], (float[]) objects[2], (Color[]) objects[3], cycleMethod(objects[4]), MultipleGradientPaint.SRGB);
    }
  }
  
  private static final class RadialAccessor extends PaintAccessor {
    static RadialAccessor create() {
      // Indexes 0 to 5 are center, radius, focus, fractions, colors and cycle method, matching
      // the casts in createPaint.
      final String[] strings = { "getCenterPoint", "getRadius", 
          "getFocusPoint", "getFractions", "getColors", "getCycleMethod" };
      try {
        Class type = Class.forName("java.awt.RadialGradientPaint");
        Method[] 
        methods = new Method[strings.length];
        for (int i = 0; i < methods.length; i++) {
          methods[i] = type.getMethod(strings[i], NO_TYPES);
        }
        return new RadialAccessor(type, methods);
      } catch (ClassNotFoundException e) {
        return new RadialAccessor(null, null);
      } catch (NoSuchMethodException e) {
        return new RadialAccessor(null, null);
      }
    }

    private RadialAccessor( Class type,  Method[] methods) {
      super(type, methods);
    }

    RadialGradientPaint createPaint(Paint paint) {
      Object[] objects = getValues(paint);
      if (objects == null)
        return null; 
      // The radius comes back boxed from invoke and is unboxed here; the cycle method is also
      // copied.
      return new RadialGradientPaint((Point2D) objects[0], ((Float) objects[1]).floatValue(), (Point2D) objects[2], (float[]) objects[3], (Color[]) objects[4], cycleMethod(objects[5]), MultipleGradientPaint.SRGB);
    }
  }

  /**
   * The JDK's cycle-method enum is matched by its string form, because its type is only known
   * reflectively. For example, REPEAT becomes REPEAT; null or any unknown name gives NO_CYCLE.
   */
  private static MultipleGradientPaint.CycleMethodEnum cycleMethod(Object value) {
    String name = String.valueOf(value);
    if ("REFLECT".equals(name))
      return MultipleGradientPaint.REFLECT; 
    if ("REPEAT".equals(name))
      return MultipleGradientPaint.REPEAT; 
    return MultipleGradientPaint.NO_CYCLE;
  }
  
  /**
   * Reads the gradient parameters reflectively from the JDK's java.awt gradient
   * paint classes, which may be missing on older runtimes.
   */
  private static abstract class PaintAccessor {
    /**
     * Shared empty arrays for looking up and invoking the no-argument getters.
     */
    static final Class[] NO_TYPES = new Class[0];
    static final Object[] NO_ARGS = new Object[0];
    final Class type;
    final Method[] methods;
    PaintAccessor( Class type,  Method[] methods) {
      this.type = type;
      this.methods = methods;
    }

    /**
     * A null type means the reflective lookup failed, so handlePaint never calls createPaint on
     * such an accessor.
     */
    boolean isInstance(Paint paint) {
      return this.type != null && this.type.isInstance(paint);
    }

    /**
     * Each getter is invoked in array order, so result i belongs to getter i. If any invocation
     * throws an access or target exception, null is returned instead of a partly filled array.
     */
    Object[] getValues(Paint paint) {
      try {
        Object[] objects = new Object[this.methods.length];
        for (int i = 0;; i++) {
          if (i >= this.methods.length)
            return objects; 
          objects[i] = this.methods[i].invoke(paint, NO_ARGS);
        } 
      } catch (IllegalAccessException e) {
        return null;
      } catch (InvocationTargetException e) {
        return null;
      } 
    }
  }
}
