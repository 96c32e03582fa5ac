/*
 * Exposes edge length, initial and final rounds, initial temperature and three flags as options,
 * with defaults read from a new layouter. Đ copies them onto another new layouter and runs it with
 * ā.
 */
package y.B;

import y.E.rA;
import y.G.K_2;

public class GripLayoutModule extends Y {

  public GripLayoutModule()  {
    super("GRIP","Anna Berger, Paul Richter, Lena Vogt", "Springembedder based layout");
  }

  public rA Ē() {
    rA params = new rA( ċ() );
    y.G.I.G layouter = new y.G.I.G();
    // Ranges: edge length 5–300, initial rounds 5–50, final rounds 0–100, temperature 5–30.
    params.ā("PREFERRED_EDGE_LENGTH", layouter.ɧ(), 5, 300);
    params.ā("INITIAL_ROUNDS", layouter.ɫ(), 5, 50);
    params.ā("FINAL_ROUNDS", layouter.ɰ(), 0, 100);
    params.ā("INITIAL_TEMPERATURE", layouter.ɭ(), 5, 30);
    params.ă("USE_NODE_SIZES", layouter.ɱ());
    params.ă("DETERMINISTIC_MODE", layouter.ɩ());
    params.ă("ALLOW_MULTI_THREADING", true);
    return params;
  }

  public void Đ() {
    rA params = ă();
    y.G.I.G layouter = new y.G.I.G();
    layouter.ġ(params.ď("PREFERRED_EDGE_LENGTH"));
    layouter.Ġ(params.ď("INITIAL_ROUNDS"));
    layouter.Ĥ(params.ď("FINAL_ROUNDS"));
    layouter.ģ(params.ď("INITIAL_TEMPERATURE"));
    // This flag is always set to true and is not offered as an option.
    layouter.Ś(true);
    layouter.Ř(params.Ĕ("USE_NODE_SIZES"));
    layouter.ś(params.Ĕ("DETERMINISTIC_MODE"));
    layouter.ř(params.Ĕ("ALLOW_MULTI_THREADING"));

    ((K_2)layouter.ƅ()).Ī((byte) 8);

    ā(layouter);
  }

}
