/*
 * Builds a palette section node of BPMN elements, each entry a child node carrying a template made
 * from a BPMN realizer: node templates for most elements, group templates for the expanded
 * sub-process, the group artifact and the pools, and edge templates for the connections. Entry
 * names join an optional prefix with fixed names or lowercased enum names. The static block runs
 * when the class is initialized, so both LayoutConfigurer calls happen before the first section is
 * built.
 */
package B.A.A.V;

import java.util.Map;

import B.A.B.A.A.A_2;
import B.A.B.A.A.Bpmn;
import B.A.B.A.A.CA;
import B.A.B.A.A.KA;
import B.A.B.A.A.L;
import B.A.B.A.A.a;
import B.A.B.A.A.h;
import B.A.B.A.A.v;
import B.A.B.A.A.y_2;

import y.I.MA;

/**
 * Palette section of BPMN elements (layer file entry type "factory"): tasks, sub-processes,
 * gateways, events, artifacts, conversation, choreography, pools and connections. Pools and
 * groups become group nodes when dropped. Loading it also gives the editor's BPMN styles their
 * mouse handling (open/close of activity groups, lanes of pools; see LayoutConfigurer).
 */
public class BpmnNodes implements B.A.A.F.G.A_2 {
  static {
    LayoutConfigurer.applyGroupLayout();
    LayoutConfigurer.applyDefaultLayout();
  }

  /** The section with its entries; entry names start with the entry's namePrefix and a dot. */
  public W ā(String id, Map<String, Object> params) {
    // A null or empty namePrefix gives no prefix; "bpmn" gives "bpmn.", so the plain task entry is
    // named "bpmn.task".
    final String p = params.get("namePrefix") == null || "".equals(params.get("namePrefix")) ? "" : params.get("namePrefix") + ".";
    final T section = new T(id);
    node(section, p + "task", Bpmn.createActivity(v.ą, h.Ă));
    // One task entry per listed type, named from the enum name in lower case, e.g. USER gives
    // "task.user".
    for (h type : new h[] {h.USER, h.SERVICE, h.SEND, h.RECEIVE, h.MANUAL, h.SCRIPT, h.BUSINESS_RULE}) {
      node(section, p + "task." + type.name().toLowerCase(), Bpmn.createActivity(v.ą, type));
    }
    node(section, p + "task.loop", Bpmn.createActivity(v.ą, h.Ă, L.LOOP));
    node(section, p + "subprocess", Bpmn.createActivity(a.Ċ));
    group(section, p + "subprocess.expanded", Bpmn.createActivity(a.ĳ));
    node(section, p + "transaction", Bpmn.createActivity(a.ĺ));
    node(section, p + "subprocess.event", Bpmn.createActivity(a.ģ));
    node(section, p + "callActivity", Bpmn.createActivity(a.ĭ));
    for (a type : new a[] {a.GATEWAY_PLAIN, a.GATEWAY_EXCLUSIVE, a.GATEWAY_PARALLEL, a.GATEWAY_INCLUSIVE,
        a.GATEWAY_EVENT_BASED, a.GATEWAY_COMPLEX}) {
      // A gateway entry is named by the whole lowercased enum name, e.g. GATEWAY_EXCLUSIVE gives
      // "gateway_exclusive".
      node(section, p + type.name().toLowerCase(), Bpmn.createGateway(type));
    }
    for (a type : new a[] {a.EVENT_START, a.EVENT_CATCHING, a.EVENT_THROWING, a.EVENT_END}) {
      // One entry per value KA.ā returns for the event type, named type then value, e.g.
      // "event_start." followed by the lowercased value name.
      for (Object c : KA.ā(type)) {
        node(section, p + type.name().toLowerCase() + "." + ((KA) c).name().toLowerCase(), Bpmn.createEvent(type, (KA) c));
      }
    }
    node(section, p + "dataObject", Bpmn.createArtifact(a.ć));
    node(section, p + "dataObject.input", Bpmn.createArtifact(a.ć, CA.INPUT, new L[0]));
    node(section, p + "dataObject.output", Bpmn.createArtifact(a.ć, CA.OUTPUT, new L[0]));
    node(section, p + "dataStore", Bpmn.createArtifact(a.DATA_STORE));
    node(section, p + "annotation", Bpmn.createArtifact(a.ANNOTATION));
    group(section, p + "group", Bpmn.createArtifact(a.Ą));
    node(section, p + "conversation", Bpmn.createConversation(A_2.PLAIN, false));
    node(section, p + "conversation.call", Bpmn.createConversation(A_2.CALL, false));
    node(section, p + "choreography", Bpmn.createChoreography(y_2.ă, new L[0]));
    group(section, p + "pool", Bpmn.createPool(a.Ņ));
    group(section, p + "pool.lanes", Bpmn.createPool(a.Ć));
    group(section, p + "pool.vertical", Bpmn.createPool(a.Č));
    group(section, p + "pool.empty", Bpmn.createPool(a.ı));
    // connections and names are parallel arrays, paired by index (a.Ě gets "connection.default");
    // the loop runs over connections.length, so a shorter names array would throw
    // ArrayIndexOutOfBoundsException.
    final a[] connections = {a.ă, a.Ě, a.İ, a.Ŋ, a.ł, a.Ķ, a.Ĺ, a.Ē, a.Ę};
    final String[] names = {"sequence", "default", "conditional", "message", "association", "association.directed",
        "association.bidirected", "conversationLink", "dataAssociation"};
    for (int i = 0; i < connections.length; i++) {
      section.Ă(new T(p + "connection." + names[i], new B.A.A.B.M.E(Bpmn.createConnection(connections[i]))));
    }
    return section;
  }

  private static void node(W section, String name, MA realizer) {
    section.Ă(new T(name, new B.A.A.B.M.D_2(realizer)));
  }

  private static void group(W section, String name, MA realizer) {
    section.Ă(new T(name, new B.A.A.B.M.I(realizer)));
  }
}
