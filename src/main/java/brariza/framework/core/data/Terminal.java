package brariza.framework.core.data;

/**
 * This is the base implementation of {@link ITerminal}
 */
public class Terminal extends BaseMapData implements ITerminal {
		
	private static final long serialVersionUID = 8574011627826951598L;
	
	/**
	 * To store(bind) data, this uses class attribute and map data structe.
	 * Attributes are related with the key values for searching, mapping etc.
	 */
	protected static final String TERMINAL_ID = "terminalId";
	protected static final String BRANCH_CODE = "branchCode";
	protected static final String USER_AGENT = "User-Agent";
	
	
	/**
	 * construct an instance with given values of terminal information
	 * @param terminalId terminal id
	 * @param branchCode branch code
	 * @param agentType type of terminal user agent
	 *    (this type should be defined in {@link ITerminal}) 
	 */
	public Terminal(String terminalId, String branchCode, int agentType){
		// Both ids are stored before the agent check. A failed check throws, so no half-built
		// instance leaves the constructor.
		map.put(TERMINAL_ID, terminalId);
		map.put(BRANCH_CODE, branchCode);
		// check the agent type
		for(int i=0;i<AGENT_LIST.length;i++){
			// agentType must equal one of the entries in AGENT_LIST. It is stored boxed under
			// USER_AGENT and read back through getInt.
			if(agentType == AGENT_LIST[i]){
				map.put(USER_AGENT, new Integer(agentType));
				return;
			}
		}
		throw new RuntimeException("Agent Type("+agentType+") is undefined.");
	}
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.ITerminal#getTerminalId()
	 */
	public String getTerminalId() {
		return getString(TERMINAL_ID);
	}
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.ITerminal#getAgentType()
	 */
	public int getAgentType() {
		return getInt(USER_AGENT);
	}
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.ITerminal#getBranchCode()
	 */
	public String getBranchCode() {
		return getString(BRANCH_CODE);
	}
	
	public String toString(){
		StringBuffer sbuilder = new StringBuffer();
		sbuilder.append("[terminal id=").append(getTerminalId());
		sbuilder.append(", branch code=").append(getBranchCode());
		// agent type
		int agentType = getAgentType();
		String agentName = null; 
		// The name is read from AGENT_NAME_LIST at the same index, so the two lists must stay
		// aligned. The loop does not stop at a match, so a duplicated value resolves to its last
		// index. An unmatched type prints as UN-DEFINED.
		for(int i=0;i<AGENT_LIST.length;i++){
			if(agentType == AGENT_LIST[i])
				agentName = AGENT_NAME_LIST[i];
		}
		if(agentName == null) agentName = "UN-DEFINED";
		sbuilder.append(", agent type=").append(agentName).append("]");
		return sbuilder.toString();
	}
}
