"""Stand-in for the clustering API of part 003 (ClusteringService).
GET api/data: the soil readings so far (readings.py), oldest first, each put in the cluster of the
nearest centre by humidity, pH and temperature (each scaled to its range), with that cluster's
recommendation and care advice; created_at in RFC 1123 form."""
import datetime, email.utils
from readings import readings
from stub import serve

# centre (humidity %, pH, temperature C), recommendation, care advice
CLUSTERS = [
    ((60, 6.5, 26), "Kondisi tanah optimal", "Pertahankan jadwal penyiraman dan pemupukan seperti biasa."),
    ((38, 6.8, 31), "Tanah kering dan panas",
     "Siram pagi dan sore, beri mulsa agar kelembapan tanah terjaga."),
    ((82, 5.3, 23), "Tanah terlalu basah dan asam",
     "Kurangi penyiraman, perbaiki saluran air, dan tambahkan kapur dolomit."),
]
SCALE = (100, 14, 40)


def cluster(humidity, ph, temperature):
    point = (humidity, ph, temperature)
    return min(range(len(CLUSTERS)), key=lambda i: sum(((p - c) / s) ** 2 for p, c, s in
                                                        zip(point, CLUSTERS[i][0], SCALE)))


def handle(method, path, query, headers, body):
    if method != "GET" or path != "/api/data":
        return 404, {"message": "Not found"}
    now = datetime.datetime.now(datetime.timezone.utc)
    result = []
    for r in sorted(readings(), key=lambda r: r["at"]):
        if r["at"] > now:
            continue
        c = cluster(r["soilHumidity"], r["soilPh"], r["soilTemperature"])
        result.append({"Cluster": c, "Jam": r["at"].strftime("%H:%M"), "Rekomendasi": CLUSTERS[c][1],
                       "Rekomendasi Perawatan": CLUSTERS[c][2], "Tanggal": r["at"].date().isoformat(),
                       "created_at": email.utils.format_datetime(r["at"], usegmt=True),
                       "humidity": r["soilHumidity"], "ph": r["soilPh"], "sensor_id": int(r["sensor"]),
                       "temperature": r["soilTemperature"]})
    return 200, result


if __name__ == "__main__":
    serve(8083, handle)
