// Stand-in for the NetworkBench APM agent's trace marker interface.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
