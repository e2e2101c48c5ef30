package net.renmefen.fiba.visitors.models;

import java.util.ArrayList;

/**
 * Holds one entry each for plane, bus, train, event transport and bicycle, plus a list of taxis.
 */
public class VisitorsTransportsModel {
	private PlaneModel Plane;
	private BusModel Bus;
	private TrainModel Train;
	private EuroBasketTransportModel EuroBasketTransport;
	private BicycleModel Bicycle;
	private ArrayList<TaxiModel> Taxis;
	
	/**
	 * Every field stays null until set.
	 */
	public VisitorsTransportsModel() {};

	/**
	 * @param plane
	 * @param bus
	 * @param train
	 * @param euroBasketTransport
	 * @param bicycle
	 * @param taxis
	 */
	public VisitorsTransportsModel(PlaneModel plane,
			BusModel bus,
			TrainModel train,
			EuroBasketTransportModel euroBasketTransport,
			BicycleModel bicycle,
			ArrayList<TaxiModel> taxis) {
		
		// All values are kept by reference and none is checked for null.
		Plane = plane;
		Bus = bus;
		Train = train;
		EuroBasketTransport = euroBasketTransport;
		Bicycle = bicycle;
		Taxis = taxis;
	}

	/**
	 * @return the plane
	 */
	public PlaneModel getPlane() {
		return Plane;
	}

	/**
	 * @param plane the plane to set
	 */
	public void setPlane(PlaneModel plane) {
		Plane = plane;
	}

	/**
	 * @return the bus
	 */
	public BusModel getBus() {
		return Bus;
	}

	/**
	 * @param bus the bus to set
	 */
	public void setBus(BusModel bus) {
		Bus = bus;
	}

	/**
	 * @return the train
	 */
	public TrainModel getTrain() {
		return Train;
	}

	/**
	 * @param train the train to set
	 */
	public void setTrain(TrainModel train) {
		Train = train;
	}

	/**
	 * @return the euroBasketTransport
	 */
	public EuroBasketTransportModel getEuroBasketTransport() {
		return EuroBasketTransport;
	}

	/**
	 * @param euroBasketTransport the euroBasketTransport to set
	 */
	public void setEuroBasketTransport(
			EuroBasketTransportModel euroBasketTransport) {
		EuroBasketTransport = euroBasketTransport;
	}

	/**
	 * @return the bicycle
	 */
	public BicycleModel getBicycle() {
		return Bicycle;
	}

	/**
	 * @param bicycle the bicycle to set
	 */
	public void setBicycle(BicycleModel bicycle) {
		Bicycle = bicycle;
	}

	/**
	 * @return the taxis
	 */
	public ArrayList<TaxiModel> getTaxis() {
		// Returns the stored taxi list itself, not a copy.
		return Taxis;
	}

	/**
	 * @param taxis the taxis to set
	 */
	public void setTaxis(ArrayList<TaxiModel> taxis) {
		Taxis = taxis;
	}
	
}
