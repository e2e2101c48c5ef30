/*
 * Groups four strings for one web service call (WSDL URL, namespace, method name and a result
 * value), each read and replaced through its own getter and setter.
 */
package net.renmefen.fiba.models;

/**
 * Model holds data may useful for our Web Service Requests.
 */
public class WSDataModel {
	private String WsdlUrl;
	private String Namespace;
	private String MethodName;
	private String Result;

	/**
	 * This is the only constructor, so every instance starts with all four values passed in,
	 * though null is accepted for any of them.
	 */
	public WSDataModel(String wsdlUrl, String namespace, String methodName,
			String result) {
		WsdlUrl = wsdlUrl;
		Namespace = namespace;
		MethodName = methodName;
		Result = result;
	}

	public String getWsdlUrl() {
		return WsdlUrl;
	}

	public void setWsdlUrl(String wsdlUrl) {
		WsdlUrl = wsdlUrl;
	}

	public String getNamespace() {
		return Namespace;
	}

	public void setNamespace(String namespace) {
		Namespace = namespace;
	}

	public String getMethodName() {
		return MethodName;
	}

	public void setMethodName(String methodName) {
		MethodName = methodName;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

}
