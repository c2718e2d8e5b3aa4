package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.YailProcedureParameter;
import com.google.appinventor.components.annotations.YailProcedureParameters;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;

/**
 * Non-visible component for a Baidu service.
 */
public class BaiduAIP extends BaiduService {

	/**
	 * Creates a new Service component.
	 * 
	 * @param container the container that this component will be placed in
	 */
	public BaiduAIP(ComponentContainer container) {
		super(container);
	}
	
	/**
	 * The callback receives responseCode as an integer, then responseType and responseContent.
	 */
	@SimpleFunction
		public void Get(String input, YailList list,
                @YailProcedureParameters({
                  @YailProcedureParameter(name = "responseCode", type = "integer"),
                  @YailProcedureParameter(name = "responseType"),
                  @YailProcedureParameter(name = "responseContent")
                }
                )
                YailProcedure procedure){

	}

}
