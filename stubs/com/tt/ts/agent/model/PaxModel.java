// Stand-in for the back-office library's traveller profile as the agent module names it: the same traveller as com.tt.ts.rest.pax.model.PaxModel.
package com.tt.ts.agent.model;

public class PaxModel extends com.tt.ts.rest.pax.model.PaxModel {
}
