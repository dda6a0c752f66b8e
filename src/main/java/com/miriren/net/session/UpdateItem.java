package com.miriren.net.session;

public class UpdateItem extends Element {
	private ResourceSession owner;
	String label;

	public UpdateItem(ResourceSession resourceSession) {
		super(resourceSession);
		owner = resourceSession;
	}

	public final String getLabel() {
		return this.label;
	}

}
