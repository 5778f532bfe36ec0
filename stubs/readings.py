"""The soil sensors' readings of sensor_readings.csv (shared by the farm and clustering stand-ins),
dated from today back: each row is a sensor's reading at a time of a day so many days ago."""
import csv, datetime, os

FIELDS = ["soilTemperature", "soilHumidity", "soilConductivity", "soilPh", "soilNitrogen", "soilPhosphorus",
          "soilPotassium"]


def readings():
    today = datetime.date.today()
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "sensor_readings.csv")) as f:
        for row in csv.DictReader(f):
            day = today - datetime.timedelta(days=int(row["days_ago"]))
            at = datetime.datetime.combine(day, datetime.time.fromisoformat(row["time"]), datetime.timezone.utc)
            yield dict({k: float(row[k]) for k in FIELDS}, sensor=row["sensor"], at=at)
